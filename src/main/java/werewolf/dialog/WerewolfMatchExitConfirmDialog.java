/*
 * A confirmation dialog with two buttons, built on the dark dialog theme and with its window width
 * limited. The cancel button dismisses it, and getSure exposes the other button so the caller can
 * attach its own action. destroy and release do nothing.
 */
package werewolf.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import lifecycle.Destroyable;

import app.config2.WindowUtils;

public class WerewolfMatchExitConfirmDialog extends SafeDialog implements Destroyable {

    private final static String TAG = "WerewolfMatchExitConfirmDialog";

    //  匹配确认tip弹框
    private Button mSure, mCancel;
    private Context mContext;

    /**
     * new一个对象
     *
     * @param context context
     */
    public WerewolfMatchExitConfirmDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }


    /**
     * @param context  context
     * @param themeResId themeResId
     */
    private WerewolfMatchExitConfirmDialog(@NonNull Context context, int themeResId) {
        // mContext is assigned before initData, which needs it to inflate the layout.
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();

        // The window width is limited after the content view has been set.
        WindowUtils.limitWindowWidth(getWindow());
    }

    private void initData() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_werewolf_dialog_match_exit_confirm, null);
        // The content root is made focusable, including in touch mode.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mSure = (Button) mContentView.findViewById(R.id.btn_sure);
        mCancel = (Button) mContentView.findViewById(R.id.btn_cancel);
        setContentView(mContentView);
    }

    private void initListeners() {
        mCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    public Button getSure() {
        return mSure;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }
}
