/*
 * Shows an exit confirmation with sure and cancel buttons inflated from a layout. Cancel only
 * dismisses. The sure button gets no handler here, so the caller attaches one through getSure. The
 * window is set up in onCreate.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.werewolf.R;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.SafeDialog;

public class WerewolfMatchExitConfirmDialog extends SafeDialog implements Destroyable {
    private static final String TAG = "WerewolfMatchExitConfirmDialog";

    private Context mContext;

    private Button mSure;
    private Button mCancel;

    public WerewolfMatchExitConfirmDialog(@NonNull Context context) {
        // Delegates to the themed constructor, which already sets mContext, inflates the view and
        // wires cancel.
        this(context,R.style.DarkDialog);
        this.mContext = context;
    }


    private WerewolfMatchExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // mContext must be set before initData, which inflates the layout with it.
        this.mContext = context;
        initData();
        initListeners();
    }

    private void initListeners() {
        mCancel.setOnClickListener(v->{
           dismiss();
        });
    }


    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_werewolf_dialog_match_exit_confirm, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSure = view.findViewById(R.id.btn_sure);
        mCancel = view.findViewById(R.id.btn_cancel);
        setContentView(view);
    }

    /**
     * The only way for a caller to attach the confirm action, since this class sets no handler on
     * it.
     */
    public Button getSure() {
        return mSure;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(getWindow());
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void release() {

    }
}
