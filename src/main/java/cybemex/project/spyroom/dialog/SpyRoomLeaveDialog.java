/*
 * Builds a non-cancellable confirmation dialog with a title, a message, a confirm button and a
 * cancel button, all from an inflated layout. The constructors store the text and listeners, then
 * init inflates the views, sizes the window and wires the buttons, in that order. Sizing and
 * wiring both need the views that initView looks up. A button without a supplied listener just
 * dismisses the dialog.
 */
package cybemex.project.spyroom.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class SpyRoomLeaveDialog extends SafeDialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private View btnSure;
    private View btnCancel;

    private String title;
    private String msg;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    private Context mContext;

    public SpyRoomLeaveDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmListener) {
        this(context, title, msg, confirmListener, null);
    }

    /**
     * Fields are assigned before init because initView reads title and msg and initListener reads
     * both listeners; a null cancelListener falls back to dismissing.
     */
    public SpyRoomLeaveDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context, R.style.DarkDialog);
        this.mContext = context;

        this.title = title;
        this.msg = msg;
        this.confirmClickListener = confirmListener;
        this.cancelClickListener = cancelListener;


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * This constructor sets no text or listeners, so both labels get null text and both buttons
     * fall back to dismiss.
     */
    public SpyRoomLeaveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // Without a supplied listener, either button just closes the dialog
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : (btnCancel) -> {
            dismiss();
        });

        btnCancel.setOnClickListener(cancelClickListener != null ? cancelClickListener : (btnCancel) -> {
            dismiss();
        });
    }

    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_spy_dialog_room_leave, null, false);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        setContentView(root);

        tvTitle = root.findViewById(R.id.tv_title);
        tvMsg = root.findViewById(R.id.tv_msg);
        btnSure = root.findViewById(R.id.btn_sure);
        btnCancel = root.findViewById(R.id.btn_cancel);

        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    /**
     * Uses 340 dp when that leaves more than a quarter of the screen width free, otherwise 95% of
     * the screen. For example, if 340 dp is 680 px on a 1440 px screen, 760 px remain, which is
     * above the 360 px margin, so the width is 680. If it is 1020 px on a 1080 px screen, only 60
     * px remain, so the width becomes 1026.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dpToPx(340);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int marginWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > marginWidth) {
            lp.width = dialogWidth;
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void release() {

    }

    /**
     * GONE also frees the cancel button's layout space, leaving the confirm button alone.
     */
    public void negative(boolean negative) {
        if (negative) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }
}
