/*
 * Builds a friend-request card for one user, with their avatar, name and agree/refuse buttons. It
 * exposes its view, size and screen position through UserEffectView. Clicks go through onClick to
 * approve or refuse: approve waits for the acceptFriend callback, while refuse calls rejectFriend
 * and updates at once. UI work in both paths is posted through the shared MainThreadPoster. After
 * a decision, the user id is added to the caller's memo set.
 */
package werewolf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import api.ApiManager;

import lifecycle.Destroyable;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_tools.view.LCircleImageView;

import app.dispatch2.MainThreadPoster;

import app.effects.UserEffectView;

import app.imageloader.ImageLoader;

import java.util.Set;

import app.toolkit.ToastUtils;

import game.message.WindowStyler;

public class WereWolfFriendRequestView implements Destroyable, UserEffectView, View.OnClickListener {

    private final View mRoot;

    private final TextView mTitle;
    private final LCircleImageView mCircleImageView;
    private final TextView mName;

    private final Button mApprove;
    private final Button mRefuse;

    private final String mUserId;
    private final String mUserName;
    private final String mUserIv;
    /**
     * Set owned by the caller; this class only adds mUserId to it after a decision, so the change
     * shows in any other holder of the same set.
     */
    private final Set<String> mMemo;

    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    private Runnable mDismissListener;

    public WereWolfFriendRequestView(Context context, String userId, String userName,
                                     String userIv, Set<String> memo) {
        mRoot = View.inflate(context, R.layout.layout_werewolf_dialog_friend_request_new, null);
        mTitle = mRoot.findViewById(R.id.id_werewolf_base_dialog_title);
        mCircleImageView = (LCircleImageView) mRoot.findViewById(R.id.request_friend_iv);
        mName = (TextView) mRoot.findViewById(R.id.id_werewolf_user_name);
        mApprove = mRoot.findViewById(R.id.id_werewolf_dialog_two_button_confirm);
        mRefuse = mRoot.findViewById(R.id.id_werewolf_dialog_two_button_cancel);
        mApprove.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_agree));
        mRefuse.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_refuse));
        mApprove.setOnClickListener(this);
        mRefuse.setOnClickListener(this);
        mUserId = userId;
        mUserName = userName;
        mUserIv = userIv;
        mMemo = memo;

        ImageLoader.loadAvatar(context, mUserIv, mCircleImageView);
        mTitle.setText(R.string.dialog_hint);
        mName.setText(mUserName);

        // Full-screen params are applied to the dialog root's own layout params; any exception is
        // printed and swallowed, so the view is still built without them.
        try {
            WindowStyler.applyFullScreenParams(mRoot.findViewById(R.id.id_werewolf_base_dialog_root)
                    .getLayoutParams());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void approve() {
        ApiManager.acceptFriend(mUserId, (userId, ex) -> {
            // The callback result is handled on the poster. On failure the error message is
            // toasted and the card stays open for another try; success toasts, dismisses and
            // records the user.
            postSafely(() -> {
                if (ex == null) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.add_friend_success));
                    dismiss();
                    putIntoMemo();
                } else {
                    ToastUtils.enqueueIfNotEmpty(ex.getMessage());
                }
            });
        });

    }

    private void putIntoMemo() {
        mMemo.add(mUserId);
    }

    private void refuse() {
        // With a null callback the reject result is never checked, so the toast, dismiss and memo
        // entry happen right away whether or not the request succeeds.
        ApiManager.rejectFriend(mUserId, null);
        postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.refuse_friend_success)));
        dismiss();
        putIntoMemo();
    }

    @Override
    public void destroy() {
        // Calls removeAll on the same poster that every postSafely call goes through.
        mSafeHandler.removeAll();
    }

    public void dismiss() {
        // Hiding is posted too, so it runs in order after earlier posted work; the listener runs
        // before the root goes GONE.
        postSafely(() -> {
            if (mDismissListener != null) {
                mDismissListener.run();
            }
            mRoot.setVisibility(View.GONE);
        });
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
    public int getX() {
        // Centers horizontally: on a 1080 px wide screen where dp(320) is 960 px, x = (1080 - 960)
        // / 2 = 60.
        return (DensityUtils.screenWidth() - getWidth()) / 2;
    }

    @Override
    public int getY() {
        // Top edge at 21% of screen height; for example, 2000 px gives 420.
        return (int) (DensityUtils.screenHeight() * 0.21f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_werewolf_dialog_two_button_confirm) {
            approve();
        } else if (id == R.id.id_werewolf_dialog_two_button_cancel) {
            refuse();
        }
    }

    public void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    @Override
    public void setDismissListener(Runnable dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public int getWidth() {
        return DensityUtils.dp(320);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
