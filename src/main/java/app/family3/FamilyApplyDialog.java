/*
 * Dialog that shows a family image and level label above a text box and collects a reason for
 * applying. The constructor builds the view, sizes the window and wires the buttons in that order,
 * since the click handlers use views found while building. Confirm trims the text, accepts 10 to
 * 100 characters, hands the reason to the optional listener and closes; cancel and the back key
 * just close.
 */
package app.family3;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.toolkit.ToastUtils;

public class FamilyApplyDialog extends SafeDialog {

    public interface ApplyReasonListener {
        void onReasonInput(String reason);
    }

    public final Context context;
    public final String  imageUrl;
    public final String  levelName;

    public EditText             inputField;
    public View                 cancelView;
    public View                 confirmView;
    public ImageView            familyImage;
    public TextView             levelText;
    /**
     * Optional; when null, a valid reason still closes the dialog but is delivered nowhere.
     */
    public ApplyReasonListener listener;

    public FamilyApplyDialog(@NonNull Context context, String imageUrl, String levelName)
    {
        super(context, R.style.DarkDialogAllowDismiss);
        this.context = context;
        this.imageUrl = imageUrl;
        this.levelName = levelName;
        initView();
        initWindow();
        initListener();
    }

    public void setListener(ApplyReasonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void release()
    {

    }

    public final void initListener()
    {
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
           String reason = inputField.getEditableText().toString().trim();
           // Bounds are inclusive on the trimmed text: ten letters wrapped in spaces pass, nine
           // letters show the tip toast and leave the dialog open for editing.
           if (reason.length() < 10 || reason.length() > 100) {
               ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in_reason_tip));
               return;
           }
           if (this.listener != null) {
               listener.onReasonInput(reason);
           }
           dismiss();
        });
    }

    /**
     * Consumes every back-key event, down and up alike, and dismisses; other keys return false so
     * the view handles them normally.
     */
    private boolean onKeyBack(View view, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public final void initView()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_family_apply_in, null);
        // The root must be focusable for its key listener to receive the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
        setContentView(view);
        inputField = findViewById(R.id.et_input);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_sure);
        familyImage = findViewById(R.id.id_family_info_image);
        levelText = findViewById(R.id.id_family_info_level);
        ImageUtils.loadUrlWithCallback(context, imageUrl, familyImage, R.mipmap.ico_family_default,null);
        // A null or empty level name falls back to the localized default level string.
        levelText.setText(TextUtils.isEmpty(levelName)?OnlineStatusFormatter.getLocalizedString(R.string.string_family_default_level):levelName);
    }

    public final void initWindow()
    {
        // Uses 360dp unless that leaves a quarter of the screen or less spare, then fills the
        // width: on a 1600-pixel screen where 360dp is 720 pixels the spare 880 exceeds 400, so
        // 720 is used; where 360dp equals a 1080-pixel screen, spare 0 gives full width.
        int width = DensityUtils.dp2px(360.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int offset = (int) (DensityUtils.screenWidth() * 0.25f);
        if ((DensityUtils.screenWidth()-width)>offset) {
            params.width = width;
        } else {
            params.width = DensityUtils.screenWidth();
        }
        getWindow().setAttributes(params);
    }

}
