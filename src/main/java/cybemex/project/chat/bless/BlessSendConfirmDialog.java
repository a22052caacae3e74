/*
 * A small confirmation dialog with a tip line and up to two buttons, set up through chained
 * setters. The constructor inflates the layout and sizes the window first. Until setConfirm or
 * setCancel installs a runnable, both buttons only dismiss. The setters return the dialog itself,
 * so callers can chain setTips, setConfirm and setCancel before calling show().
 */
package cybemex.project.chat.bless;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.R;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
public class BlessSendConfirmDialog extends SafeDialog {

    private TextView tvTips;
    private Button btnConfirm, btnCancel;

    public BlessSendConfirmDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        init();
    }

    private void init() {
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.layout_dialog_bless_send_confirm);
        tvTips = findViewById(R.ViewIds.tv_tips);
        btnConfirm = findViewById(R.ViewIds.btn_sure);
        btnCancel = findViewById(R.ViewIds.btn_cancel);
        // These default listeners only dismiss. setConfirm and setCancel replace them, and after
        // that a click runs the given runnable without dismissing unless the runnable does so
        // itself.
        btnConfirm.setOnClickListener(v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initWindow() {
        // Uses a fixed width of 380dp when the screen has more than a quarter of its width to
        // spare, and 95% of the screen otherwise. For example, a 1080px screen with dp(380)=1140
        // has 1080-1140 < 270 spare, so the width is 1026px. A 2000px screen with dp(380)=760 has
        // 1240 > 500 spare, so the width is 760px.
        int maxWidth = ScreenUtils.dp(380);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int spacing = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - maxWidth > spacing) {
            lp.width = maxWidth;
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void release() {

    }

    /**
     * A null runnable returns early and leaves the button's visibility, text and dismiss-only
     * listener untouched.
     */
    public BlessSendConfirmDialog setCancel(@StringRes int btnText, Runnable runnable) {
        if (runnable == null) {
            return this;
        }
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(btnText);
        btnCancel.setOnClickListener(v -> runnable.run());
        return this;
    }

    public BlessSendConfirmDialog setConfirm(@StringRes int btnText, Runnable runnable) {
        if (runnable == null) {
            return this;
        }
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(btnText);
        btnConfirm.setOnClickListener(v -> runnable.run());
        return this;
    }

    /**
     * Both setTips overloads force the tip view visible, so calling either one is enough to reveal
     * the line.
     */
    public BlessSendConfirmDialog setTips(@StringRes int tips) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips);
        return this;
    }

    public BlessSendConfirmDialog setTips(String tips) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips);
        return this;
    }

}
