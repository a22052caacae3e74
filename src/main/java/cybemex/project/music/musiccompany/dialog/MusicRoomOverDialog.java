/*
 * A confirm/cancel dialog that shows a title and a message. Each button runs the caller's listener
 * if one is given, or otherwise just dismisses. The dialog cannot be closed by the back key or an
 * outside touch, so a caller that supplies a listener must dismiss it there.
 */
package cybemex.project.music.musiccompany.dialog;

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
public class MusicRoomOverDialog extends SafeDialog {

    private final Context mContext;
    private TextView tvTitle;
    private TextView tvMsg;
    private View btnSure;
    private View btnCancel;
    private String msg;
    private String title;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    public MusicRoomOverDialog(@NonNull Context context, String title, String msg) {
        this(context, title, msg, null, null);
    }

    public MusicRoomOverDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirm) {
        this(context, title, msg, confirm, null);
    }

    public MusicRoomOverDialog(@NonNull Context context, String title, String msg, View.OnClickListener confirm, View.OnClickListener cancel) {
        super(context, R.style.DarkDialog);
        mContext = context;
        this.title = title;
        this.msg = msg;
        this.confirmClickListener = confirm;
        this.cancelClickListener = cancel;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * This constructor leaves the title, message and listeners null. Both text views get null text
     * and both buttons only dismiss.
     */
    public MusicRoomOverDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // A supplied listener replaces dismissal entirely; the dialog stays open unless that
        // listener closes it.
        btnSure.setOnClickListener(confirmClickListener == null ? v -> dismiss() : confirmClickListener);
        btnCancel.setOnClickListener(cancelClickListener == null ? v -> dismiss() : cancelClickListener);
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_music_dialog_over, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    private void initWindow() {
        // With 340dp at density 3 on a 1080px screen, 1020px leaves only 60 < 270. The width
        // becomes 95% of 1080, which is 1026.
        int width = ScreenUtils.dp2px(340f);
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        int metaWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - width > metaWidth)) {
            windowManager.width = width;
        } else {
            windowManager.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(windowManager);
    }

    @Override
    public void release() {

    }

    /**
     * GONE removes the cancel button from layout, so the remaining button can take its space.
     */
    public void negative(boolean need) {
        if (need) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds both buttons. The cancel listener is reattached unchanged, and passing null restores
     * plain dismissal on confirm.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        initListener();
    }
}
