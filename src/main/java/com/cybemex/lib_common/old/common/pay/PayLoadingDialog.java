package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LoadingDialog;

/**
 * Spinner shown while a payment is under way. It can't be cancelled by back or an outside tap:
 * the pay screen closes it when the billing answer comes.
 */
public class PayLoadingDialog extends LoadingDialog {

    public PayLoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tip = layout.findViewById(R.id.tipTextView);
        tip.setText(R.string.string_pay_loading);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
