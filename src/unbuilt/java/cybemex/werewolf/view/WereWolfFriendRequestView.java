/*
 * Shows a popup card for one incoming friend request, with the sender's avatar, name, and accept
 * and refuse buttons. Clicks go through onClick to approve or refuse. Both paths dismiss the card
 * and add the sender's id to the shared memo set passed in by the caller. Work that touches the
 * view after a network callback is routed through mSafeHandler. destroy releases that handler, so
 * the owner should call it when the popup goes away.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garteria.ImageLoadHelper;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Set;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.effect.PopupView;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;

import window.WindowHelper;

public class WereWolfFriendRequestView implements Destroyable, PopupView, View.OnClickListener {

    /**
     * Every deferred UI step (the approve callback and dismiss) runs through this handler, and
     * destroy releases it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    private TextView mTitle;
    private TextView mName;
    private Button mApprove;
    private Button mRefuse;
    private View mRoot;
    private Runnable mDismissListener;

    private CircleImageView mCircleImageView;

    private String mUserId;
    private String mUserIv;
    private String mUserName;
    /**
     * Caller-owned set that this view only adds to; it receives mUserId once the request is
     * accepted or refused.
     */
    private Set<String> mMemo;

    public WereWolfFriendRequestView(Context context, String userId, String userName, String userIv, Set<String> memo) {
        mRoot = View.inflate(context,
                R.layout.layout_werewolf_dialog_friend_request_new,
                null);
        mTitle = mRoot.findViewById(R.ViewIds.id_werewolf_base_dialog_title);
        mCircleImageView = mRoot.findViewById(R.ViewIds.request_friend_iv);
        mName = mRoot.findViewById(R.ViewIds.id_werewolf_user_name);
        mApprove = mRoot.findViewById(R.ViewIds.id_werewolf_dialog_two_button_confirm);
        mRefuse = mRoot.findViewById(R.ViewIds.id_werewolf_dialog_two_button_cancel);
        mApprove.setOnClickListener(this);
        mRefuse.setOnClickListener(this);

        this.mUserId = userId;
        this.mUserName = userName;
        this.mUserIv = userIv;
        this.mMemo = memo;
        ImageLoadHelper.loadImage(context, mUserIv, mCircleImageView, WindowUtils.getDefaultAvatar());

        mTitle.setText(R.string.dialog_hint);
        mName.setText(mUserName);

        // Adjusting the dialog's layout params is best effort; a failure is logged and the card
        // still builds with its inflated size.
        try {
            WindowHelper.adjustDialogParams(mRoot.findViewById(R.ViewIds.id_werewolf_base_dialog_root).getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void approve() {
        // The server result arrives in a callback, so handling it is posted back through
        // postSafely before toasts or view changes.
        ApiRequestManager.acceptFriendRequest(mUserId, (result, ex) -> postSafely(() -> {
            if (ex == null) {
                ToastUtils.showToast(MessageUtils.getString(R.string.add_friend_success));
                UnifiedBridgeHelper.SendAddFriendAction(mUserId);
                dismiss();
                // The id enters the memo only on success; on error the card stays open, so the
                // user can try again.
                putIntoMemo();
            } else {
                ToastUtils.showToast(ex.getMessage());
            }
        }));
    }

    private void putIntoMemo() {
        mMemo.add(mUserId);
    }

    /**
     * Refusing sends the request without a callback and does not wait for it: the toast, the
     * dismissal and the memo entry happen at once.
     */
    private void refuse() {
        ApiRequestManager.refuseFriendRequest(mUserId, null);
        ToastUtils.showToast(MessageUtils.getString(R.string.refuse_friend_success));
        dismiss();
        putIntoMemo();
    }


    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public void dismiss() {
        // The dismiss listener runs before the root is hidden, inside the same posted task.
        postSafely(() -> {
            if (mDismissListener != null) {
                mDismissListener.run();
            }
            mRoot.setVisibility(View.GONE);
        });
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public View getView() {
        return mRoot;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.dpToPx(320f);
    }

    @Override
    public int getX() {
        // Centres the card horizontally; for example a 1080 px screen and a 960 px card (320 dp at
        // density 3) give (1080 - 960) / 2 = 60.
        return (ScreenUtils.getScreenWidth() - getWidth()) / 2;
    }

    @Override
    public int getY() {
        // Places the top edge at 21% of screen height; a 1920 px screen gives 403.2, truncated to
        // 403.
        return (int) (ScreenUtils.getScreenHeight() * 0.21f);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.ViewIds.id_werewolf_dialog_two_button_confirm) {
            approve();
        } else if (id == R.ViewIds.id_werewolf_dialog_two_button_cancel) {
            refuse();
        }
    }

    public void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    @Override
    public void setDismissListener(Runnable dismissListener) {
        this.mDismissListener = dismissListener;
    }
}
