/*
 * Builds a non-cancelable tips dialog with a message, a confirm button and an optional cancel
 * button, and sizes its window from the screen width. Every constructor runs init, which inflates
 * the views, sizes the window and then binds the click listeners; the listeners come last because
 * they attach to views that initView creates. Either button dismisses the dialog unless a listener
 * was supplied for it.
 */
package cybemex.project.raltafen.dialog;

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

public class FMTipsDialog extends SafeDialog {

    private final Context mContext;
    private TextView tvTitle;
    private TextView tvMsg;
    private View btnSure;
    private View btnCancel;
    private String title;
    private String msg;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener confirmClickListener;

    /**
     * Leaves the title, the message and both listeners null, so both buttons only dismiss. The
     * cancel button keeps whatever visibility the layout gives it.
     */
    public FMTipsDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    public FMTipsDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmClickListener) {
        this(context, title, msg, confirmClickListener, null, false);
    }

    public FMTipsDialog(@NonNull Context context, String title, String msg) {
        this(context, title, msg, null, null, false);
    }

    public FMTipsDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener, boolean negative) {
        super(context, R.style.DarkDialog2);
        mContext = context;
        this.title = title;
        this.msg = msg;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
        // Runs after init because it needs the cancel view that initView looks up.
        negative(negative);
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : v -> dismiss());
        btnCancel.setOnClickListener(cancelClickListener != null ? cancelClickListener : v -> dismiss());
    }

    private void initView() {
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_dialog_tips, null);
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        setContentView(mRootView);

        tvTitle = mRootView.findViewById(R.ViewIds.tv_title);
        tvMsg = mRootView.findViewById(R.ViewIds.tv_msg);
        btnSure = mRootView.findViewById(R.ViewIds.btn_sure);
        btnCancel = mRootView.findViewById(R.ViewIds.btn_cancel);

        // The title view is always hidden, even though its text is still set.
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    private void initWindow() {
        int perfectWidth = DensityUtils.dp2px(340f);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int space = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // The fixed 340dp width is used only when it leaves more than a quarter of the screen
        // free; otherwise the dialog takes 95% of the width. For example, if 340dp is 1020px on a
        // 1080px screen, the 60px left over is not above 270, so the width becomes 1026px. On a
        // 2000px screen, 980 exceeds 500, so the width stays 1020px.
        if (DensityUtils.getScreenWidth() - perfectWidth > space) {
            lp.width = perfectWidth;
        } else {
            lp.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
    }

    public void negative(boolean visibility) {
        if (visibility) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds both buttons, so the cancel button also gets back its own listener or the default
     * dismiss.
     */
    public void setConfirmClickListener(View.OnClickListener clickListener) {
        this.confirmClickListener = clickListener;
        initListener();
    }

    @Override
    public void release() {

    }
}
