/*
 * Dialog that collects a free-text reason for a join application, showing the given family image
 * and level alongside it. The constructor's order matters: initView sets the content so
 * findViewById can resolve the fields, initWindow then sizes the window, and initListener attaches
 * handlers to the views initView found. The sure button passes the trimmed text to the
 * OnSureListener only when its length is valid. The listener is registered separately with
 * setOnSureListener and is optional.
 */
package com.cybemex.family.dialog;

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

import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.family.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class FamilyApplyInDialog extends SafeDialog {

    private Context mContext;
    private EditText etInput;
    private View tvCancel;
    private View tvSure;
    private String mImage;
    private String mLevel;

    private ImageView ivFamilyImage;
    private TextView tvFamilyLevel;

    /**
     * May stay null; a valid input then only dismisses the dialog.
     */
    private OnSureListener listener;

    public FamilyApplyInDialog(@NonNull Context context, String familyImage, String familyLevel) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        mImage = familyImage;
        mLevel = familyLevel;
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        tvCancel.setOnClickListener((v) -> {
            dismiss();
        });
        tvSure.setOnClickListener((v) -> {
            String input = etInput.getEditableText().toString().trim();
            // Accepts 10 to 100 characters inclusive after trimming. For example, a 9-character
            // reason padded with spaces to 12 still counts as 9, so it shows the tip toast and the
            // dialog stays open.
            if (input.length() >= 10 && input.length() <= 100) {
                if (listener != null) {
                    listener.onSure(input);
                }
                dismiss();
            } else {
                ToastUtils.showToast(MessageUtils.getString(R.string.string_family_apply_in_reason_tip));
            }
        });
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.dialog_family_apply_in, null);

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        // The back key dismisses the dialog only while the root holds focus, which is why the root
        // is made focusable in touch mode above; returning true consumes the key.
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(root);

        this.etInput = findViewById(R.id.et_input);
        this.tvCancel = findViewById(R.id.tv_cancel);
        this.tvSure = findViewById(R.id.tv_sure);
        this.ivFamilyImage = findViewById(R.id.id_family_info_image);
        this.tvFamilyLevel = findViewById(R.id.id_family_info_level);

        ImageLoader.loadImage(mContext, mImage, ivFamilyImage, R.mipmap.ico_family_default, null);
        // A null or empty level shows the default level string instead.
        tvFamilyLevel.setText(!TextUtils.isEmpty(mLevel) ? mLevel : MessageUtils.getString(R.string.string_family_default_level));
    }

    private void initWindow() {
        // Uses a 360dp width only when that leaves more than a quarter of the screen width spare.
        // For example, with a 1080px screen at 3x density, 360dp is 1080px and the spare 0 is not
        // above 270, so the dialog spans the full width. With a 1440px screen at 2x density, 720px
        // leaves 720 > 360, so the width is 720.
        int width = ScreenUtils.dpToPx(360.0f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int am = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - width > am) {
            params.width = width;
        } else {
            params.width = ScreenUtils.getScreenWidth();
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void release() {

    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.listener = onSureListener;
    }

    public interface OnSureListener {
        void onSure(String input);
    }
}
