/*
 * Runs a scrolling message overlay: system messages and eloping notices are queued, and each is
 * shown as a row that crosses one of MAX_MESSAGE_COUNT horizontal lanes of a FrameLayout from
 * right to left. addMessage enqueues and calls startMessage, which takes a free lane or does
 * nothing if all are busy. When a row's animation ends its lane is freed and startMessage runs
 * again, so waiting items drain one per finished row. init must run before addMessage because it
 * creates the queues and maps.
 */
package cybemex.project.voice.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.SystemMessageItem;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;

public class AnonymousBulletMessageManager implements Destroyable {

    private static final int MESSAGE_HEIGHT = ScreenUtils.dip2px(60);

    private static final int MAX_MESSAGE_COUNT = 5;

    private FrameLayout mContainer;
    private List<SystemMessageItem> mMessages;
    private List<AnonymousElopingInfo> mElopingMessages;
    /**
     * Lane number 1 to 5 to the row on screen; an absent key means the lane is free.
     */
    private Map<Integer, View> mBulletViews;
    /**
     * Inflated rows reused per key: 1 to 5 hold plain-message rows and 6 to 10 hold eloping rows
     * for the same lanes, since the two use different layouts.
     */
    private Map<Integer, View> mBulletViewPool;

    public AnonymousBulletMessageManager(FrameLayout container) {
        mContainer = container;
    }

    public void init() {
        mMessages = new LinkedList<>();
        mElopingMessages = new LinkedList<>();
        mBulletViews = new HashMap<>();
        mBulletViewPool = new HashMap<>();
    }

    /**
     * Returns the lowest free lane, or 0 when all five are busy, which startMessage treats as a
     * signal to wait.
     */
    private int getBulletPosition() {
        for (int i = 1; i <= MAX_MESSAGE_COUNT; i++) {
            if (mBulletViews.get(i) == null) {
                return i;
            }
        }
        return 0;
    }

    private void startMessage() {
        int bulletPosition = getBulletPosition();
        if (bulletPosition <= 0) {
            return;
        }
        View bullet = null;
        // Eloping notices are always taken before any queued system message, oldest first in each
        // queue.
        if (mElopingMessages.size() > 0) {
            AnonymousElopingInfo message = mElopingMessages.get(0);
            mElopingMessages.remove(message);

            bullet = mBulletViewPool.get(bulletPosition + 5);
            if (bullet == null) {
                bullet = View.inflate(mContainer.getContext(), R.layout.layout_anonymous_bullet_eloping_item, null);
                mBulletViewPool.put(bulletPosition + 5, bullet);
            }

            CircleImageView bulletHeadFromView = bullet.findViewById(ViewIds.bullet_head_from);
            CircleImageView bulletHeadToView = bullet.findViewById(ViewIds.bullet_head_to);
            TextView bulletMsgView = bullet.findViewById(ViewIds.bullet_message);
            if (message != null && bulletHeadFromView != null && bulletHeadToView != null) {
                // A secret_love notice hides both avatars and shows a fixed text; other types show
                // the sender and receiver avatars with both names formatted into the text.
                if (TextUtils.equals(message.type, "secret_love")) {
                    bulletHeadFromView.setVisibility(View.GONE);
                    bulletHeadToView.setVisibility(View.GONE);
                    bulletMsgView.setText(MessageUtils.getString(R.string.anonymity_eloping_love_msg));
                } else {
                    bulletHeadFromView.setVisibility(View.VISIBLE);
                    bulletHeadToView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(null, message.from.avatar, bulletHeadFromView);
                    ImageLoader.loadImage(null, message.to.avatar, bulletHeadToView);
                    bulletMsgView.setText(MessageUtils.getString(R.string.anonymity_eloping_msg, message.from.name, message.to.name));
                }

            }
        } else if (mMessages.size() > 0) {
            SystemMessageItem message = mMessages.get(0);
            mMessages.remove(message);

            bullet = mBulletViewPool.get(bulletPosition);
            if (bullet == null) {
                bullet = View.inflate(mContainer.getContext(), R.layout.layout_anonymous_bullet_message_item, null);
                mBulletViewPool.put(bulletPosition, bullet);
            }

            CircleImageView bulletHeadView = bullet.findViewById(ViewIds.bullet_head);
            TextView bulletMsgView = bullet.findViewById(ViewIds.bullet_message);
            if (message != null) {
                bulletMsgView.setText(message.getMsg());
                if (bulletHeadView != null) {
                    // The avatar prefers the user's display role avatar and falls back to the
                    // user's own avatar.
                    if (message.getUser().display != null && message.getUser().display.role != null) {
                        ImageLoader.loadImage(null, message.getUser().display.role.avatar, bulletHeadView);
                    } else {
                        ImageLoader.loadImage(null, message.getUser().avatar, bulletHeadView);
                    }
                }
            }
        }
        if (bullet != null) {
            // A new rounded background with a white 2dp border is built for every row shown.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#bf7bfb"));
            drawable.setCornerRadius(ScreenUtils.dip2px(25));
            drawable.setStroke(ScreenUtils.dip2px(2), Color.WHITE);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            LinearLayout bulletBg = bullet.findViewById(ViewIds.bullet_bg);
            bulletBg.setBackground(drawable);
            // The row starts at the container's right edge and moves to x equal to minus the
            // container width over 9 seconds. Lane y is (lane - 1) times 60dp, so lane 3 sits
            // 120dp from the top.
            bullet.setX(mContainer.getWidth());
            bullet.setY((bulletPosition - 1) * MESSAGE_HEIGHT);
            bullet.animate().translationX(0 - mContainer.getWidth()).setDuration(9000).start();
            // The lane is freed before startMessage runs, so the next queued item can take that
            // same lane.
            bullet.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mContainer.removeView(mBulletViews.get(bulletPosition));
                    mBulletViews.remove(bulletPosition);
                    startMessage();
                }
            });
            mContainer.addView(bullet);
            mBulletViews.put(bulletPosition, bullet);
        }
    }

    public void addMessage(SystemMessageItem message) {
        // Null messages are ignored and never reach the queue.
        if (message != null) {
            mMessages.add(message);
            startMessage();
        }
    }

    public void addMessage(AnonymousElopingInfo message) {
        if (message != null) {
            mElopingMessages.add(message);
            startMessage();
        }
    }

    @Override
    public void destroy() {
        mMessages.clear();
        mElopingMessages.clear();
        mBulletViews.clear();
        mBulletViewPool.clear();
    }
}
