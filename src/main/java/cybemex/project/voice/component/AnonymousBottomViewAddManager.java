/*
 * Shows short-lived rows stacked above the bottom of a FrameLayout that ask the user to answer a
 * take-away or friend request, plus a flying avatar for an eloping invite. Rows occupy numbered
 * slots 1 to MAX_MESSAGE_COUNT tracked in mBottomViews, and mBottomViewPool keeps one inflated row
 * per slot for reuse. init must run before the other methods because it creates the maps and
 * subscribes to friend-request events; destroy unregisters and empties them.
 */
package cybemex.project.voice.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.R.ViewIds;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;

public class AnonymousBottomViewAddManager implements Destroyable {

    /**
     * Vertical step between slots: a slot's y is the container height minus this value times the
     * slot number.
     */
    private static final int VIEW_HEIGHT = ScreenUtils.dip2px(70);

    private static final int MAX_MESSAGE_COUNT = 3;

    private FrameLayout mContainer;
    /**
     * Slot number to the row currently shown in it; an absent key means the slot is free.
     */
    private Map<Integer, View> mBottomViews;
    /**
     * Slot number to its inflated row, kept after the row leaves the container so later rows in
     * that slot skip inflation.
     */
    private Map<Integer, View> mBottomViewPool;
    /**
     * Sender's user id to the avatar currently flying for an eloping invite, so removeElopingView
     * can take it off early.
     */
    private Map<String, ImageView> mElopingViews;

    AnonymousBottomViewAddManager(FrameLayout container) {
        mContainer = container;
    }

    /**
     * Returns the lowest free slot from 1 upward, e.g. with slots 1 and 3 taken it returns 2.
     */
    private int getViewPosition() {
        for (int i = 1; i <= MAX_MESSAGE_COUNT; i++) {
            if (mBottomViews.get(i) == null) {
                return i;
            }
        }
        // All slots are taken: the first slot is reused, so its view must leave the container first
        mContainer.removeView(mBottomViews.get(1));
        mBottomViews.remove(1);
        return 1;
    }

    void removeElopingView(String id) {
        mContainer.removeView(mElopingViews.get(id));
        mElopingViews.remove(id);
    }

    /**
     * Starts the avatar at from's point with its bottom edge on the point's y, then animates it
     * over 3 seconds toward a spot near to's center, shrinking it to 30 percent. With default
     * gravity the view's left is 0, so translation equals absolute position and the targets are
     * absolute coordinates. After 10 seconds the avatar is removed and taking_away is cleared; any
     * exception only prints its trace.
     */
    void addElopingView(AnonymousElopingInvite item, AnonymousMember from, AnonymousMember to) {
        try {
            ImageView iv = new ImageView(mContainer.getContext());
            iv.setLayoutParams(new FrameLayout.LayoutParams(from.getWidth(), from.getHeight()));
            iv.setX(from.getPoint().x);
            iv.setY(from.getPoint().y - from.getHeight());
            ImageLoader.loadImage(null, item.avatar, iv);
            mContainer.addView(iv);
            if (from.getUser() != null) {
                mElopingViews.put(from.getUser().id, iv);
            }
            // Example: to at x=300, y=800, size 120x120, with 10dp=30px, gives translationX
            // 300+60-30=330 and translationY 800-60-90=650.
            iv.animate().setDuration(3000).translationX(to.getPoint().x + to.getWidth() / 2 - ScreenUtils.dip2px(10)).translationY(to.getPoint().y - to.getHeight() / 2 - ScreenUtils.dip2px(30)).scaleX(0.3f).scaleY(0.3f).start();
            mContainer.postDelayed(() -> {
                mContainer.removeView(iv);
                if (from.getUser() != null) {
                    mElopingViews.remove(from.getUser().id);
                }
                if (LantaRenDataSourceManager.getInstance().getAnonymousStatus() != null) {
                    LantaRenDataSourceManager.getInstance().getAnonymousStatus().taking_away = false;
                }
            }, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void addView(EnterRoomResult.EnterRoomUserItem takeAwayUser, int who) {
        // When all slots are full, this call has already removed the slot 1 row, so the new row
        // replaces it.
        int position = getViewPosition();
        View takeAwayView = mBottomViewPool.get(position);
        if (takeAwayView == null) {
            takeAwayView = View.inflate(mContainer.getContext(), R.layout.layout_anonymous_bottom_view_item, null);
            mBottomViewPool.put(position, takeAwayView);
        }

        // The pooled row may still hold its last content, so each case below sets the content text
        // and button visibility again.
        CircleImageView takeAwayHeadView = takeAwayView.findViewById(ViewIds.bottom_head);
        TextView takeAwayNameView = takeAwayView.findViewById(ViewIds.bottom_name);
        TextView takeAwayContentView = takeAwayView.findViewById(ViewIds.bottom_content);
        TextView acceptView = takeAwayView.findViewById(ViewIds.accept);
        acceptView.setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
        acceptView.setText(R.string.anonymity_accept);
        TextView refuseView = takeAwayView.findViewById(ViewIds.refuse);
        refuseView.setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
        refuseView.setText(R.string.anonymity_refuse);
        // Rows dismiss themselves after 5 seconds, or after 10 seconds for a take-away request.
        int delay = 5000;
        // who selects the row: 2 is an anonymous love notice without buttons, 1 is a take-away
        // request and 0 is a friend request from takeAwayUser. Any other value, or a null user for
        // 1 or 0, returns without showing anything.
        if (who == 2) {
            acceptView.setVisibility(View.GONE);
            refuseView.setVisibility(View.GONE);
            takeAwayContentView.setText(MessageUtils.getString(R.string.anonymity_love_msg));
            takeAwayNameView.setText("");
            takeAwayHeadView.setImageResource(R.drawable.ico_anonymous_wenhao);
        } else if (who == 1 && takeAwayUser != null) {
            takeAwayContentView.setText(MessageUtils.getString(R.string.anonymity_want_eloping));
            acceptView.setVisibility(View.VISIBLE);
            refuseView.setVisibility(View.VISIBLE);
            acceptView.setOnClickListener(v -> {
                // Both buttons send the answer through the socket and drop the row from its slot
                // at once; the returned message is shown as a toast.
                VoiceSocketHelper.applyTakeAway(takeAwayUser.id, true, null, (code, message) -> {
                    ToastUtils.show(message);
                });
                mContainer.removeView(mBottomViews.get(position));
                mBottomViews.remove(position);
            });
            refuseView.setOnClickListener(v -> {
                VoiceSocketHelper.applyTakeAway(takeAwayUser.id, false, null, (code, message) -> {
                    ToastUtils.show(message);
                });
                mContainer.removeView(mBottomViews.get(position));
                mBottomViews.remove(position);
            });
            // The name prefers display.name, then the role name; the avatar comes only from the
            // role, loaded at 150x150.
            if (takeAwayUser.display != null && takeAwayUser.display.role != null) {
                if (!TextUtils.isEmpty(takeAwayUser.display.name)) {
                    takeAwayNameView.setText(takeAwayUser.display.name);
                } else if (!TextUtils.isEmpty(takeAwayUser.display.role.name)) {
                    takeAwayNameView.setText(takeAwayUser.display.role.name);
                }
                if (!TextUtils.isEmpty(takeAwayUser.display.role.avatar)) {
                    ImageLoader.loadImageWithSize(null, takeAwayUser.display.role.avatar, 150, 150, takeAwayHeadView);
                }
            }
            delay = 10000;
        } else if (who == 0 && takeAwayUser != null) {
            takeAwayContentView.setText(MessageUtils.getString(R.string.anonymity_friend_add));
            acceptView.setVisibility(View.VISIBLE);
            refuseView.setVisibility(View.VISIBLE);
            acceptView.setOnClickListener(v -> {
                // The result is handled through mContainer.post so the toast and the bridge notice
                // run on the main thread; the bridge is told only when error is null.
                ApiRequestManager.addFriend(takeAwayUser.id, (message, error) -> {
                    mContainer.post(() -> {
                        if (error == null) {
                            UnifiedBridgeHelper.SendAddFriendAction(takeAwayUser.id);
                        }
                        ToastUtils.show(message);
                    });
                });
                mContainer.removeView(mBottomViews.get(position));
                mBottomViews.remove(position);
            });
            refuseView.setOnClickListener(v -> {
                mContainer.removeView(mBottomViews.get(position));
                mBottomViews.remove(position);
            });
            // A purely anonymous room shows only the role name and avatar; otherwise the user's
            // real name and avatar are shown.
            if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
                if (takeAwayUser.display != null && takeAwayUser.display.role != null) {
                    if (!TextUtils.isEmpty(takeAwayUser.display.role.name)) {
                        takeAwayNameView.setText(takeAwayUser.display.role.name);
                    }
                    if (!TextUtils.isEmpty(takeAwayUser.display.role.avatar)) {
                        ImageLoader.loadImageWithSize(null, takeAwayUser.display.role.avatar, 150, 150, takeAwayHeadView);
                    }
                }
            } else {
                takeAwayNameView.setText(takeAwayUser.name);
                ImageLoader.loadImageWithSize(null, takeAwayUser.avatar, 150, 150, takeAwayHeadView);
            }
        } else {
            return;
        }
        // The row starts one container width off the left edge and slides to x=0 in 500 ms. E.g.
        // with a 1000 px tall container and a VIEW_HEIGHT of 210 px, slot 2 sits at y=580.
        takeAwayView.setX(0 - mContainer.getWidth());
        takeAwayView.setY(mContainer.getHeight() - VIEW_HEIGHT * position);
        takeAwayView.animate().translationX(0).setDuration(500).start();
        mContainer.addView(takeAwayView);
        mBottomViews.put(position, takeAwayView);
        int finalPosition = position;
        View shownView = takeAwayView;
        Object shownToken = new Object();
        shownView.setTag(shownToken);
        // After the delay the slot is freed if this row still holds it, and for who == 1 a refusal
        // is also sent through the socket.
        mContainer.postDelayed(() -> {
            if (mBottomViews.get(finalPosition) != shownView || shownView.getTag() != shownToken) {
                return;
            }
            mContainer.removeView(mBottomViews.get(finalPosition));
            mBottomViews.remove(finalPosition);
            if (who == 1) {
                VoiceSocketHelper.applyTakeAway(takeAwayUser.id, false, null, (code, message) -> {
                    ToastUtils.show(message);
                });
            }
        }, delay);
    }

    @Override
    public void destroy() {
        RxToolKit.release(this);
        mBottomViews.clear();
        mElopingViews.clear();
        mBottomViewPool.clear();
    }

    public void init() {
        // Each friend-request event becomes an in-game socket request carrying the target's seat
        // position from the room data source.
        RxToolKit.build(this, ViewEvent.RequestAddFriendEvent.class).handle(event -> {
            int position = LantaRenDataSourceManager.getInstance().findUserById(event.getToUserId()).position;
            RoomSocketEngineHelper.sendRequestFriendInGame(event.getToUserId(), position);
        }).register();

        mBottomViews = new HashMap<>();
        mBottomViewPool = new HashMap<>();
        mElopingViews = new HashMap<>();
    }
}
