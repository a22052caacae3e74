/*
 * A share dialog with a fixed cancel button and a container whose single child can be replaced at
 * any time. The constructor inflates the frame, sizes the window and wires the button, so the
 * container and button exist before any public method is called. Closing goes through dismiss,
 * whether it comes from the button or from code.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
/**
 * Share dialog whose body can be swapped through changeContentView. Every dismiss clears the share
 * status in LantaRenConfig.
 */
public class VoiceShareDialog extends SafeDialog {

    private final Context mContext;

    private LinearLayout llContentViewContainer;//内容试图容器

    private View btnCancel;

    public VoiceShareDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceShareDialog(@NonNull Context context, @StyleRes int themeResId) {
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
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        // Inflating with a null parent means layout params declared on the root of this layout are
        // not applied.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_share, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);
        llContentViewContainer = (LinearLayout) contentView.findViewById(R.id.ll_content_view_container);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        // The fixed width is used only when it leaves more than a quarter of the screen free;
        // otherwise the width is 95% of the screen. With a fixed width of 1080 px, a 1600 px
        // screen gives 1600-1080=520 > 400, so the width is 1080. A 1440 px screen gives 360,
        // which is not > 360, so the width is 1368.
        int maxHeight = DensityUtils.dip2px(360.0f);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int minLimit = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - maxHeight > minLimit) {
            layoutParams.width = maxHeight;
        } else {
            layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

    public void changeContentView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        // Clearing first keeps exactly one content view in the container.
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    public void changeContentView(View view){
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LantaRenConfig.getShareConfig().setShareStatus(false);
    }

    @Override
    public void release() {
    }

    /**
     * Replaces the default cancel handler, so that click no longer closes the dialog unless the
     * given listener calls dismiss.
     */
    public void setOnlyButtonListener(View.OnClickListener clickListener) {
        btnCancel.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();
    }

}
