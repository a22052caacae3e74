/*
 * Shows a payment-channel picker with WeChat and Google Play items and a confirm button. Tapping
 * an item clears the others and selects it, so at most one is selected at a time. Confirm passes
 * the selected item's type to payCallback, or shows a localized error toast when nothing is
 * selected. Dismissing runs dismissCallback unless a confirm with a selection has already gone to
 * payCallback.
 */
package app.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.pay.PayItemView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

public class GooglePayDialog extends SafeDialog implements View.OnClickListener {

    public final static String TAG ="GooglePay_Dialog";

    public final Runnable dismissCallback;
    public final ValueCallback<String> payCallback;

    /**
     * Cleared once a selection is handed to payCallback and never set back in this class, so every
     * later dismiss skips dismissCallback.
     */
    public boolean callbackOnDismiss = true;

    /**
     * Holds WeChat then Google; getSelectedItem returns the first selected item in this order.
     */
    public final List<PayItemView> payItems;

    public final PayItemView googleItem;
    public final PayItemView wechatItem;
    public final Button confirmButton;

    public GooglePayDialog(@NonNull Context context, Runnable dismissCallback, ValueCallback<String> payCallback) {
        super(context, R.style.DarkDialogAllowDismiss);
        this.dismissCallback = dismissCallback;
        this.payCallback = payCallback;
        setContentView(R.layout.dialog_pay_layout);
        this.payItems = new ArrayList<>();
        //微信支付
        this.wechatItem = findViewById(R.id.wechat_pay);
        this.wechatItem.bind(GooglePayConstants.CHANNEL_WECHAT,R.drawable.icon_wechat_pay,R.string.pay_by_wechat);
        // The WeChat item is bound and has a click listener but is hidden, so only Google Play is
        // offered on screen.
        this.wechatItem.setVisibility(View.GONE);
        //Google支付
        this.googleItem = findViewById(R.id.google_pay);
        this.googleItem.bind(GooglePayConstants.CHANNEL_GOOGLE, R.drawable.icon_googleplay, R.string.pay_by_google);
        //确认按钮
        this.confirmButton = findViewById(R.id.pay_confirm);

        payItems.add(this.wechatItem);
        payItems.add(this.googleItem);
        confirmButton.setOnClickListener(this);
        googleItem.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Together with setSelect(true) in onClick, this keeps the selection exclusive.
     */
    public final void clearSelection() {
        for (PayItemView payItemView : payItems) {
            payItemView.setSelect(false);
        }
    }

    public final PayItemView getSelectedItem() {
        for (PayItemView payItemView : payItems) {
            if (payItemView.isSelected()) {
                return payItemView;
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first, so the dialog is already closing when the callback runs.
        if (callbackOnDismiss && dismissCallback != null) {
            this.dismissCallback.run();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_confirm) {
            PayItemView selectedItem = getSelectedItem();
            if (payCallback != null) {
                if (selectedItem != null) {
                    // This path does not dismiss the dialog itself, and any later dismiss will
                    // skip dismissCallback.
                    callbackOnDismiss = false;
                    payCallback.call(selectedItem.getType());
                } else {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.pay_select_error));
                }
            } else {
                // With no payCallback, confirm only closes the dialog, which runs dismissCallback.
                dismiss();
            }
        } else if (id == R.id.wechat_pay) {
            clearSelection();
            wechatItem.setSelect(true);
        } else if (id == R.id.google_pay) {
            clearSelection();
            googleItem.setSelect(true);
        }
    }

    @Override
    public void release() {
        // Empties payItems, after which clearSelection does nothing and getSelectedItem returns
        // null, so a confirm finds no selection.
        payItems.clear();
    }
}
