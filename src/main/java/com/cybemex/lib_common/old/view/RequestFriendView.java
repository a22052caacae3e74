/*
 * Popup card for an incoming friend request. It shows the sender's avatar and a message with the
 * name, and its two buttons accept or reject the request, dismiss the card and add the user id to
 * a caller-supplied set. Its size is fixed at 220 by 70 dp, centered horizontally at 15 percent of
 * the screen height.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.config2.WindowUtils;

import app.effects.UserEffectView;

import api.ApiManager;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.BasicViewComponent;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Set;

import app.toolkit.AndroidUtils;
import app.toolkit.ToastUtils;

public class RequestFriendView extends BasicViewComponent implements View.OnClickListener, UserEffectView {

    private final View mRoot;

    private final CircleImageView mCircleImageView;
    private final TextView mTextView;
    private final Button mApprove;
    private final Button mRefuse;

    private final String mUserId;
    private final String mUserName;
    private final String mUserIv;
    /**
     * The caller's set, stored by reference; approve and refuse both add mUserId to it.
     */
    private final Set<String> mMemo;

    private Runnable mDismissListener;

    public RequestFriendView(Context context, String userId, String userName, String iv, Set<String> memo) {
        mRoot = View.inflate(context, R.layout.layout_add_friend_view, null);
        mCircleImageView = mRoot.findViewById(R.id.request_friend_iv);
        mTextView = mRoot.findViewById(R.id.request_friend_msg);
        mApprove = mRoot.findViewById(R.id.approve);
        mRefuse = mRoot.findViewById(R.id.refuse);
        mApprove.setOnClickListener(this);
        mRefuse.setOnClickListener(this);
        mUserId = userId;
        mUserName = userName;
        mUserIv = iv;
        mMemo = memo;
        ImageUtils.loadThumbnailWithFallback(context, iv, mCircleImageView, WindowUtils.getDefaultHeadId());
        mTextView.setText(OnlineStatusFormatter.getFormattedString(R.string.in_game_add_friend_msg, AndroidUtils.ellipsize(userName, 9)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.approve) {
            approve();
        } else if (id == R.id.refuse) {
            refuse();
        }
    }

    @Override
    public int getWidth() {
        return DensityUtils.dp2px(220);
    }

    @Override
    public int getHeight() {
        return DensityUtils.dp2px(70);
    }

    @Override
    public int getX() {
        // Horizontal centering: with a 1080 px screen and a 660 px width, x is (1080 - 660) / 2 =
        // 210.
        return (int) ((DensityUtils.getScreenWidth() - getWidth()) / 2);
    }

    @Override
    public int getY() {
        // The top edge sits at 15 percent of screen height, for example 300 on a 2000 px screen.
        return (int) (DensityUtils.getScreenHeight() * 0.15f);
    }

    @Override
    public View getView() {
        return mRoot;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void setDismissListener(Runnable runnable) {
        mDismissListener = runnable;
    }

    private void approve() {
        // The result is handled through postSafely. A null error means success, and only then is
        // the card dismissed and the user recorded, so a failed accept leaves the card open and
        // shows the error message as a toast.
        ApiManager.acceptFriend(mUserId, (v, t) -> postSafely(() -> {
            if (t == null) {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.add_friend_success));
                this.dismiss();
                putIntoMemo();
            } else {
                ToastUtils.enqueueIfNotEmpty(t.getMessage());
            }
        }));
    }



    private void putIntoMemo() {
        mMemo.add(mUserId);
    }

    private void refuse() {
        // No callback is passed, so the reject is sent and the card closes without waiting for the
        // outcome; the success toast shows whatever the call returns.
        ApiManager.rejectFriend(mUserId, null);
        postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.refuse_friend_success)));
        this.dismiss();
        putIntoMemo();
    }

    public void dismiss() {
        // Posted, so the listener runs first and the root is then set to GONE.
        postSafely(() -> {
            if (null != mDismissListener) mDismissListener.run();
            mRoot.setVisibility(View.GONE);
        });
    }
}
