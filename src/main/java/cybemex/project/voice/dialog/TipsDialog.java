/*
 * Shows a configurable tip dialog with an optional title, body text, a tappable "check" line and
 * confirm and cancel buttons, set up through chained setters called after construction. Both
 * buttons dismiss by default; giving a button a runnable replaces that behaviour, so the runnable
 * is then responsible for closing the dialog. The check line toggles a flag that a checked-confirm
 * handler reads at click time to choose between two actions.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.R;
import com.R.ViewIds;
import com.garteria.view.DensityUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class TipsDialog extends SafeDialog {

    private TextView tvTitle;
    private TextView tvCheckTips;
    private TextView tvTips;
    private Button btnConfirm;
    private Button btnCancel;
    /**
     * Starts false; set by setCheckTips and flipped on each tap of the check line, then read when
     * confirm is clicked.
     */
    private boolean isChecked;

    private void init() {
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.layout_dialog_tips);
        tvTitle = findViewById(ViewIds.tv_title);
        tvTips = findViewById(ViewIds.tv_tips);
        tvCheckTips = findViewById(ViewIds.tv_check_tips);
        btnConfirm = findViewById(ViewIds.btn_sure);
        btnCancel = findViewById(ViewIds.btn_cancel);
        // Default handlers; any setter given a runnable overwrites them, after which the button no
        // longer dismisses on its own.
        btnConfirm.setOnClickListener(v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(380f);
        int width;
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 宽度适应
        int screenWidth = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // Same width rule as the other dialogs here, with a 380dp maximum. Example with maxWidth
        // 1140px: a 2000px screen gives 860 > 500, so width is 1140; a 1500px screen gives 360,
        // not above 375, so width is 1425.
        if ((DensityUtils.getScreenWidth() - maxWidth) > screenWidth) {
            width = maxWidth;
        } else {
            width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        lp.width = width;
        win.setAttributes(lp);
    }

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog2);
        init();
    }

    public TipsDialog setTitles(@StringRes int resId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(resId);
        return this;
    }

    public TipsDialog setTips(@StringRes int resId) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(resId);
        return this;
    }

    /**
     * A null runnable returns early, leaving the button's visibility, text and dismiss handler
     * unchanged.
     */
    public TipsDialog setCancel(@StringRes int resId, Runnable runnable) {
        if (runnable == null) return this;
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(resId);
        btnCancel.setOnClickListener(view -> runnable.run());
        return this;
    }

    public TipsDialog setConfirm(@StringRes int resId, Runnable runnable) {
        if (runnable == null) return this;
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(resId);
        btnConfirm.setOnClickListener(view -> runnable.run());
        return this;
    }

    /**
     * Both runnables must be non-null, else nothing changes; the flag is read at click time, so
     * taps on the check line after this call still count.
     */
    public TipsDialog setConfirmWithChecked(@StringRes int resId,
                                            Runnable onCheckedRunnable,
                                            Runnable onUncheckedRunnable) {
        if (onCheckedRunnable == null || onUncheckedRunnable == null) return this;
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(resId);
        btnConfirm.setOnClickListener(view -> {
            if (isChecked) {
                onCheckedRunnable.run();
            } else {
                onUncheckedRunnable.run();
            }
        });

        return this;
    }

    /**
     * Sets the starting state and icon right away, then each tap flips the flag and redraws the
     * icon.
     */
    public TipsDialog setCheckTips(@StringRes int resId, boolean selected) {
        tvCheckTips.setVisibility(View.VISIBLE);
        tvCheckTips.setText(resId);
        isChecked = selected;
        updateCheck();
        tvCheckTips.setOnClickListener(view -> {
            isChecked = !isChecked;
            updateCheck();
        });
        return this;
    }

    private void updateCheck() {
        Drawable drawable;
        if (isChecked) {
            drawable = getContext().getResources().getDrawable(R.drawable.ic_no_remind_sel);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.ic_no_remind_nor);
        }

        // The state icon is drawn at its own size on the left of the text.
        tvCheckTips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    @Override
    public void release() {

    }
}
