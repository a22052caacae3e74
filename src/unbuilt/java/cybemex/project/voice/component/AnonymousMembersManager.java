/*
 * Keeps the anonymous room's avatars inside one FrameLayout and indexes each member both by seat
 * position and by user id. init builds members for online users, and addUser only creates one for
 * a free position on an up seat. Both removeUser forms detach the view and drop the member from
 * both maps before destroying it. markDirty flags every member, then clearDirty removes each one
 * whose flag was not cleared in between. Remote positions are forwarded to members other than the
 * local user.
 */
package cybemex.project.voice.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.R;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.AnonymousUtils;

public class AnonymousMembersManager implements Destroyable {

    /**
     * Both maps hold the same member objects and must be updated together.
     */
    private Map<Integer, AnonymousMember> mMemberMap = new HashMap<>();
    private Map<String, AnonymousMember> mMemberIdMap = new HashMap<>();

    private FrameLayout mContainer;
    private AnonymousSender mAnonymousSender;
    private EnterRoomResult.AnonymousStatus mAnonymousConfig;
    private SafeHandler mSafeHandler = new SafeHandler();

    public AnonymousMembersManager(FrameLayout mContainer, AnonymousSender mAnonymousSender) {
        this.mContainer = mContainer;
        this.mAnonymousSender = mAnonymousSender;
        // Snapshot taken at construction; move_rect is read from this copy for every later member.
        this.mAnonymousConfig = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
    }


    public void init() {
        // Resumes the handler before adding users; users without display are skipped.
        mSafeHandler.resume();
        for (EnterRoomResult.EnterRoomUserItem user : LantaRenDataSourceManager.getInstance().getOnLineUsers()) {
            if (user.display != null) {
                addUser(user);
            }
        }
    }

    public void addUser(EnterRoomResult.EnterRoomUserItem userItem) {
        // An occupied position is left untouched. The own avatar is added last so it draws on top,
        // while others go to index 0 beneath.
        AnonymousMember anonymousMember = mMemberMap.get(userItem.position);
        if (anonymousMember == null && userItem.display != null) {
            if (LantaRenDataSourceManager.getInstance().isUpSeat(userItem.position)) {
                View container = View.inflate(mContainer.getContext(), R.layout.layout_anonymous_item, null);
                container.findViewById(R.ViewIds.member_show).setLayoutParams(new FrameLayout.LayoutParams(AnonymousUtils.getWidth(userItem), AnonymousUtils.getHeight(userItem)));
                AnonymousMember am = new AnonymousMemberImpl(container, mAnonymousSender);
                container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.setX(AnonymousUtils.getX(userItem));
                container.setY(AnonymousUtils.getY(userItem));

                // Drag bounds are set only when the config and move_rect exist.
                if (mAnonymousConfig != null) {
                    EnterRoomResult.UserDisplayRect display = mAnonymousConfig.move_rect;
                    if (display != null) {
                        am.updateBound(display.x, display.y, display.w, display.h);
                    }
                }

                am.bindUser(userItem);
                if (am.isSelf()) {
                    mContainer.addView(container);
                } else {
                    mContainer.addView(container, 0);
                }
                mMemberMap.put(userItem.position, am);
                mMemberIdMap.put(userItem.id, am);
            }
        }
    }

    /**
     * The position and user id are read before destroy, because destroy unbinds the user and makes
     * getUser return null.
     */
    public void removeUser(int position) {
        AnonymousMember am = mMemberMap.get(position);
        if (am != null) {
            if (am.getView().getParent() != null) {
                mContainer.removeView(am.getView());
            }
            if (am.getUser() != null) {
                mMemberMap.remove(am.getPosition());
                mMemberIdMap.remove(am.getUser().id);
            }
            am.destroy();
        }
    }

    /**
     * Same removal as the position form, looked up by id.
     */
    public void removeUser(String userId) {
        AnonymousMember am = mMemberIdMap.get(userId);
        if (am != null) {
            if (am.getView().getParent() != null) {
                mContainer.removeView(am.getView());
            }
            if (am.getUser() != null) {
                mMemberMap.remove(am.getPosition());
                mMemberIdMap.remove(am.getUser().id);
            }
            am.destroy();
        }
    }

    public void removeUser(EnterRoomResult.EnterRoomUserItem item) {
        removeUser(item.id);
    }


    public AnonymousMember getMember(String userId) {
        return mMemberIdMap.get(userId);
    }

    public AnonymousMember getMember(int position) {
        return mMemberMap.get(position);
    }

    public void markDirty() {
        // Both maps point at the same members, so each is marked twice, which is harmless.
        CollectionUtils.forEach(mMemberMap, (integer, anonymousMember) -> {
            anonymousMember.markDirty();
        });
        CollectionUtils.forEach(mMemberIdMap, (s, anonymousMember) -> {
            anonymousMember.markDirty();
        });
    }

    public void clearDirty() {
        // Keys are collected first, because removeUser changes mMemberMap while it is being
        // iterated.
        Iterator<Map.Entry<Integer, AnonymousMember>> iterator = mMemberMap.entrySet().iterator();
        List<Integer> dirtyList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AnonymousMember> item = iterator.next();
            if (item.getValue().isDirty()) {
                dirtyList.add(item.getKey());
            }
        }
        for (Integer key : dirtyList) {
            removeUser(key.intValue());
        }
    }

    public void updateMemberPosition(int position, ServerActionUpdateRolesPosition.ServerActionUpdateRolesPositionItem item) {
        AnonymousMember member = getMember(position);
        // The local user's avatar is skipped, since its own drag sets its position.
        if (member != null && !member.isSelf()) {
            member.updatePosition(item.rect.x, item.rect.y);
        }
    }


    @Override
    public void destroy() {
        mSafeHandler.release();
        CollectionUtils.forEach(mMemberMap, (integer, anonymousMember) -> {
            anonymousMember.destroy();
        });
    }


}
