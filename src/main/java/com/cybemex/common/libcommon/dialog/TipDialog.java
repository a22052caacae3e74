/*
 * A confirm/cancel tip dialog built with view binding and set up through chained setters that
 * return the dialog. The constructors inflate the binding and wire both buttons before any setter
 * can run. Each button first notifies the optional TipListener, then dismisses. Empty text given
 * to a setter hides the matching view rather than showing it blank.
 */
package com.cybemex.common.libcommon.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cybemex.lib_tools.view.WindowUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogTipBinding;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class TipDialog extends SafeDialog {

    private final Context mContext;
    private String tipText;
    private TipListener listener;
    private DialogTipBinding binding;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        mContext = context;
        initView();
        initListener();
    }

    /**
     * tipText is stored before initView so it is applied during inflation; the one-argument
     * constructor leaves it null, which shows as empty text.
     */
    public TipDialog(@NonNull Context context, String tipText) {
        super(context, R.style.DarkDialog);
        mContext = context;
        this.tipText = tipText;
        initView();
        initListener();
    }

    private void initListener() {
        // The listener is read at click time, so setOnTipListener may be called any time before
        // the tap.
        binding.cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        binding.sureButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    private void initView() {
        // binding must be assigned before initListener and the setters use it, which is why both
        // constructors call initView first.
        binding = DialogTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tipText.setText(tipText);
        WindowUtils.setImmersive(getWindow());
    }

    @Override
    public void release() {

    }

    /**
     * Unlike the constructor, null or empty text hides the view; later non-empty text sets the
     * text but does not make a hidden view visible again.
     */
    public TipDialog setTipText(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            binding.tipText.setText(tipText);
        } else {
            binding.tipText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same rule as setTipText: empty text hides the button instead of clearing its label.
     */
    public TipDialog setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            binding.cancelButton.setText(cancelText);
        } else {
            binding.cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public TipDialog setSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            binding.sureButton.setText(sureText);
        } else {
            binding.sureButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Only toggles the hint container; the chosen state stays until called again.
     */
    public TipDialog isShowHint(boolean isShow) {
        binding.flHintLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true puts ic_tip at the start edge of the tip text, left in left-to-right layouts and right
     * in right-to-left, at its intrinsic size; false clears all four compound drawables.
     */
    public TipDialog isShowHintIcon(boolean isShow) {
        if (isShow) {
            binding.tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tip, 0, 0, 0);
        } else {
            binding.tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return this;
    }

    /**
     * false removes the background entirely instead of restoring a default.
     */
    public TipDialog isShowContentBg(boolean isShow) {
        if (isShow) {
            binding.flContentLayout.setBackgroundResource(R.drawable.drawable_report_content_bg);
        } else {
            binding.flContentLayout.setBackground(null);
        }
        return this;
    }

    public void setOnTipListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Only onSure is abstract, since onCancel defaults to doing nothing, so a lambda can serve as
     * the listener.
     */
    public interface TipListener {
        void onSure();

        default void onCancel() {

        }
    }
}
