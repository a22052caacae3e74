/*
 * Payment channel chooser with three PayItemView rows, of which the build flavor hides one and
 * WeChat is always hidden. onClick keeps at most one row selected, and the confirm button hands
 * the selected row's type string to the listener. Dismissing runs the dismiss callback unless a
 * choice was confirmed, which lets the caller tell a cancel apart from a selection.
 */
package cybemex.project.common.pay;

import com.cybemex.lib_common.old.common.pay.PayItemView;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.ChannelConfig;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

import rx.functions.Action1;

public class PayDialog extends SafeDialog implements View.OnClickListener {

    private static final String TAG = "PayDialog";
    private Runnable mDismissRunnable;
    private Action1<String> mTypeListener;

    private PayItemView mHuaWeiPay;
    private PayItemView mWeChatPay;
    private PayItemView mGooglePay;
    private Button mConfirm;
    /**
     * Cleared on confirm so the dismiss that follows a selection is not reported as a cancel;
     * nothing here sets it back to true.
     */
    private boolean needNotify = true;

    private List<PayItemView> mAllPayView;

    public PayDialog(@NonNull Context context, Runnable mRunnable, Action1<String> mListener) {
        super(context, R.style.DarkDialogAllowDismiss);
        mDismissRunnable = mRunnable;
        mTypeListener = mListener;
        setContentView(R.layout.dialog_pay_layout);
        mAllPayView = new ArrayList<>();
        mWeChatPay = (PayItemView) findViewById(R.id.wechat_pay);
        // These type strings are what the listener receives and must match the channel names
        // PayActivity switches on.
        mWeChatPay.bind("WECHAT", R.mipmap.icon_wechat_pay, R.string.pay_by_wechat);
        mWeChatPay.setVisibility(View.GONE);
        mGooglePay = (PayItemView) findViewById(R.id.google_pay);
        mGooglePay.bind("GOOGLE", R.mipmap.icon_googleplay, R.string.pay_by_google);
        mHuaWeiPay = (PayItemView) findViewById(R.id.huawei_pay);
        mHuaWeiPay.bind("HUAWEI", R.mipmap.icon_huaweiplay, R.string.pay_huawei);
        mConfirm = (Button) findViewById(R.id.pay_confirm);
        mAllPayView.add(mWeChatPay);
        mAllPayView.add(mGooglePay);
        mAllPayView.add(mHuaWeiPay);

        // The huawei flavor keeps only the Huawei row visible; every other flavor keeps only the
        // Google row.
        if(TextUtils.equals(ChannelConfig.FLAVOR,"huawei")){
            mGooglePay.setVisibility(View.GONE);
        }else{
            mHuaWeiPay.setVisibility(View.GONE);
        }
        mConfirm.setOnClickListener(this);
        mGooglePay.setOnClickListener(this);
        mWeChatPay.setOnClickListener(this);
        mHuaWeiPay.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private void clearSelectedState() {
        for (PayItemView view : mAllPayView) {
            view.setSelect(false);
        }
    }

    /**
     * Returns the first selected row in list order, or null when none has been tapped.
     */
    private PayItemView getSelectedView() {
        for (PayItemView view : mAllPayView) {
            if (view.isSelected()) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (needNotify) {
            if (mDismissRunnable != null) {
                mDismissRunnable.run();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm with no selection keeps the dialog open and shows a toast; with no listener,
        // confirm just dismisses and fires the dismiss callback.
        if (id == R.id.pay_confirm) {
            PayItemView payItemView = getSelectedView();
            if (mTypeListener != null) {
                if (payItemView != null) {
                    needNotify = false;
                    mTypeListener.call(payItemView.getType());
                } else {
                    ToastUtils.showToast(MessageUtils.getString(R.string.pay_select_error));
                }
            } else {
                dismiss();
            }
        } else if (id == R.id.wechat_pay) {
            // Clearing every row before selecting one keeps at most one row selected.
            clearSelectedState();
            mWeChatPay.setSelect(true);
        } else if (id == R.id.google_pay) {
            clearSelectedState();
            mGooglePay.setSelect(true);
        } else if (id == R.id.huawei_pay) {
            clearSelectedState();
            mHuaWeiPay.setSelect(true);
        }
    }

    @Override
    public void release() {
        mAllPayView.clear();
    }
}
