/*
 * Shows a dialog that lets the user accept or reject a friend request from one user id and sends
 * the choice to the server through ApiManager. The constructor inflates the layout, sizes the
 * window and then wires the two buttons. Each button sends its request and closes the dialog
 * straight away. The server callback is posted to the UI thread. On success it notifies the
 * optional refresh listener (and, for accept, RnBridgeEvents); on failure it shows the returned
 * message as a toast.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class AgreeFriendRequestDialog extends SafeDialog {

    private final Context mContext;
    private final String mUserId;
    private View tvReject, tvAccept;
    private OnRefreshListener listener;

    public AgreeFriendRequestDialog(@NonNull Context context, String userId) {
        super(context, R.style.DarkDialog);
        mContext = context;
        mUserId = userId;
        init();
    }

    /**
     * The order matters: initListener uses tvAccept and tvReject, which stay null until initView
     * has inflated the layout and found them.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        tvAccept.setOnClickListener(v -> {
            ApiManager.acceptFriend(
                    mUserId,
                    (s, e) -> UiThread2.postSafely(() -> {
                        if (e == null) {
                            if (listener != null) {
                                listener.onRefreshData();
                            }
                            RnBridgeEvents.addFriend(mUserId);
                        } else {
                            ToastUtils.enqueueIfNotEmpty(s);
                        }
                    }));
            // Runs right after the request is sent, not when it returns, so the callback above can
            // fire after the dialog is already closed.
            dismiss();
        });

        tvReject.setOnClickListener(v -> {
            ApiManager.rejectFriend(
                    mUserId,
                    (s, e) -> UiThread2.postSafely(() -> {
                        if (e == null) {
                            if (listener != null) {
                                listener.onRefreshData();
                            }
                        } else {
                            ToastUtils.enqueueIfNotEmpty(s);
                        }
                    }));
            dismiss();
        });
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_agree_friend_request, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Consumes the back key and closes the dialog; any other key returns false so normal
        // handling goes on.
        v.setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(v);

        tvReject = findViewById(R.id.tv_reject);
        tvAccept = findViewById(R.id.tv_accept);
    }

    private void initWindow() {
        // The width is capped at 360dp only if at least a quarter of the screen stays free.
        // Example at density 3: a cap of 1080px on a 1440px screen leaves 360, which is not more
        // than 360, so the width is 1368px. On a 2000px screen, 920 is more than 500, so the width
        // is 1080px.
        int maxWidth = DensityUtils.dp(360);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float percent = 0.25f;
        int validDesity = (int) (DensityUtils.screenWidth() * percent);
        if (DensityUtils.screenWidth() - maxWidth > validDesity) {
            lp.width = maxWidth;
        } else {
            lp.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * May stay null; both callbacks check for it before notifying.
     */
    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public interface OnRefreshListener {
        void onRefreshData();
    }

    /**
     * Nothing to release: the dialog holds no resources beyond its views.
     */
    @Override
    public void release() {

    }

}
