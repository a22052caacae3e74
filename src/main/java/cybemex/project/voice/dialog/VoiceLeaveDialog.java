/*
 * Shows a title and message with a confirm button and a cancel button. Each button runs the
 * listener passed to a constructor or set later, or falls back to a plain dismiss when none is
 * set, so a custom listener has to dismiss the dialog itself. The window is at most 340dp wide and
 * falls back to 95% of a narrow screen.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoiceLeaveDialog extends SafeDialog {
    private final Context mContext;
    private TextView tvTitle;
    private TextView tvMsg;
    private View btnSure;
    private View btnCancel;
    private String msg;
    private String title;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    @Override
    public void release() {

    }

    /**
     * Passes no listeners, so both buttons only dismiss.
     */
    public VoiceLeaveDialog(@NonNull Context context, String title, String msg) {
        this(context, title, msg, null, null, false);
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }


    /**
     * The listeners are rebuilt from the fields on each call, which lets setConfirmClickListener
     * reuse this method after the dialog is built.
     */
    private void initListener() {
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : view -> dismiss());
        btnCancel.setOnClickListener(cancelClickListener != null ? cancelClickListener : view -> dismiss());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_leave, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        tvTitle = view.findViewById(R.ViewIds.tv_title);
        tvMsg = view.findViewById(R.ViewIds.tv_msg);
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    /**
     * The dialog uses a fixed 340dp only when that leaves more than a quarter of the screen width
     * free. For example, at density 3 on a 1080px screen, 1080 − 1020 = 60 is not above 270, so
     * the width becomes 1026px.
     */
    private void initWindow() {
        int witdh = DensityUtils.dp2px(340.0F);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        int padding = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - witdh > padding) {
            wl.width = witdh;
        } else {
            wl.width = (int) (DensityUtils.getScreenWidth() * 0.95F);
        }
        getWindow().setAttributes(wl);
    }

    public void negative(boolean isVisible) {
        if (isVisible) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds both buttons, and the cancel listener is reapplied unchanged.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        initListener();
    }

    public VoiceLeaveDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmClickListener) {
        this(context, title, msg, confirmClickListener, null, false);
    }

    /**
     * title and msg are stored before init() because initView reads them; cancel and outside
     * touches are disabled here.
     */
    public VoiceLeaveDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener, boolean isVisible) {
        super(context, R.style.DarkDialog2);
        mContext = context;
        this.title = title;
        this.msg = msg;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Leaves title and msg null, so both text views show nothing. Cancelable is not changed and
     * both buttons just dismiss.
     */
    public VoiceLeaveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }
}
