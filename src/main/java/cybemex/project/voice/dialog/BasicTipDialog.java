/*
 * Generic tip dialog inflated from a fixed layout with a title, message, image, content container,
 * and confirm and cancel buttons. The constructor builds the views, sizes the window and attaches
 * listeners, in that order, so the chained setters can be called right after construction. The
 * setters and button-mode methods return this, so calls like positive().setTitle(...).setMsg(...)
 * can be chained before show(). Both buttons and the back key only dismiss the dialog; they report
 * nothing to the caller.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class BasicTipDialog extends SafeDialog {

    private final Context mContext;

    private LinearLayout llContentViewContainer;
    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView ivImage;
    private View btnSure;
    private View btnCancel;


    public BasicTipDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog2);
    }

    public BasicTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // Running init here guarantees that every view field is non-null before any public method
        // can touch it.
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // Either button only closes the dialog; a caller needing a result has to observe the
        // dismissal in some other way.
        btnSure.setOnClickListener((v) -> {
            dismiss();
        });
        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_basic_tip, null);
        // The root view must be focusable in touch mode so that its key listener receives the back
        // key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Back dismisses and returns true, consuming the event; every other key returns false
            // and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);

        // The lookups use contentView directly, so they do not depend on the setContentView call
        // above.
        llContentViewContainer = contentView.findViewById(R.ViewIds.ll_content_view_container);
        tvTitle = contentView.findViewById(R.ViewIds.tv_title);
        tvMsg = contentView.findViewById(R.ViewIds.tv_msg);
        ivImage = contentView.findViewById(R.ViewIds.iv_image);
        btnSure = contentView.findViewById(R.ViewIds.btn_sure);
        btnCancel = contentView.findViewById(R.ViewIds.btn_cancel);
    }

    @Override
    public void release() {

    }

    /**
     * 初始化对话框停靠状态
     */
    private void initWindow() {
        //设置宽度
        int defaultWidthInDp = DensityUtils.dp2px(300);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int alert = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // With 300dp: on a 1080px screen at density 3, 900px leaves 180, which is under 270, so
        // the width becomes 1026px; on a 2560px screen at density 2, 600px leaves 1960, which is
        // over 640, so 600px is kept.
        if (DensityUtils.getScreenWidth() - defaultWidthInDp > alert) {
            layoutParams.width = defaultWidthInDp;
        } else {
            layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 改变 View
     */
    public void changeContentView(int layout) {
        // Clears everything already in the container, including any children it had from the base
        // layout. The layout is inflated with no parent, so root layout params from its XML are
        // not applied.
        llContentViewContainer.removeAllViews();
        View contentView = LayoutInflater.from(mContext).inflate(layout, null);
        llContentViewContainer.addView(contentView);
    }

    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    /**
     * 只有取消按钮
     */
    public BasicTipDialog negative() {
        btnSure.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 只有确定按钮
     */
    public BasicTipDialog positive() {
        btnSure.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        return this;
    }

    /**
     * 两个按钮
     */
    public BasicTipDialog twoButton() {
        btnSure.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * MSG
     */
    public BasicTipDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    /**
     * Image
     */
    public BasicTipDialog setImage(Bitmap bitmap) {
        ivImage.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Image
     */
    public BasicTipDialog setImage(@DrawableRes int res) {
        ivImage.setImageResource(res);
        return this;
    }

    /**
     * Title
     */
    public BasicTipDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
}
