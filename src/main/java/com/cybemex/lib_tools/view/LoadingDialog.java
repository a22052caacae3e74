/*
 * A Dialog whose show and dismiss swallow any exception, plus a Builder that collects a message, a
 * tip flag and two cancel flags. build then inflates R.layout.dialog_loading into a new
 * LoadingDialog styled with R.style.MyDialogStyle. Each build call inflates a fresh layout and
 * dialog, so one Builder can produce several.
 */
package com.cybemex.lib_tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_tools.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Any exception, for example when the window is no longer attached, is printed and not
        // rethrown.
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void show() {
        // A failed show, such as a BadTokenException after the Activity has finished, is printed
        // and dropped.
        try {
            super.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * By default the tip is shown, the message is null, and neither the back key nor an outside
     * touch cancels the dialog.
     */
    public static class Builder {
        public final Context context;
        public String message;
        public boolean showTip = true;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 判断是否显示tip
         */
        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        /**
         * 创建对话框
         */
        public LoadingDialog build() {
            // 获取布局填充器
            LayoutInflater inflater = LayoutInflater.from(context);
            // 获取布局
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            // 创建对话框
            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);
            // The layout was inflated without a parent, so its root's XML layout params are
            // dropped; it must contain tipTextView, and a null message shows empty text.
            TextView tipTextView = layout.findViewById(R.id.tipTextView);
            if (this.showTip) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            // 设置布局
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            // Android makes a dialog cancelable when this is set to true, so cancelable false with
            // canceledOnTouchOutside true ends up cancelable.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }
}
