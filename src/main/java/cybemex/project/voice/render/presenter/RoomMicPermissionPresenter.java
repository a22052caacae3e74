/*
 * Lets a room master or owner grant or revoke speaking permission and admin status for users of a
 * voice room. On bind it fetches the admin list, merges it with the online users from
 * LantaRenUserProvider into roomUsers, sorts the result by role and renders it. After that, the
 * view's intents search for a user, refresh the list, or toggle a role. A role change is sent over
 * the socket, and only its success callback updates the item's audio_role and renders that single
 * item. Network results reach the presenter through postToHandler. The handler is resumed in
 * bindView and released in unbindView.
 */
package cybemex.project.voice.render.presenter;

import android.text.TextUtils;

import com.R;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import mvp.RenderPresenter;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import app.lantaren.RoomApi;
import com.cybemex.lib_common.old.model.voice.model.VoiceAdminListMode;
import cybemex.project.voice.render.LantaRenUserProvider;
import cybemex.project.voice.render.view.RoomMicPermissionView;

import micpermission.RoomRenderIntent;

public class RoomMicPermissionPresenter extends RenderPresenter<RoomMicPermissionView, RoomRenderIntent> {

    private static final String TAG = "RoomMicPermission";

    private LantaRenUserProvider micContext;
    /**
     * Working list of users with roles, first assigned when the admin list arrives. changeRole
     * adds users to it, and a role of 0 or below removes them.
     */
    private List<EnterRoomResult.EnterRoomUserItem> roomUsers;
    /**
     * Fresh copy of whatever was last sent to the view: either all roomUsers or a one-user search
     * result.
     */
    private List<EnterRoomResult.EnterRoomUserItem> showUsers;

    private SafeHandler handler = new SafeHandler();
    /**
     * Set while a user-info request is running, so repeated searches are dropped until
     * onUserInfoFetched clears it.
     */
    private boolean fetching = false;

    public RoomMicPermissionPresenter(LantaRenUserProvider context) {
        this.micContext = context;
    }

    @Override
    public void onAttachView(RoomMicPermissionView permissionView) {
        handler.resume();
        permissionView.setAdminIntent().observe(this, this::toggleAdmin);
        permissionView.micPermissionIntent().observe(this, this::toggleMicPermission);
        permissionView.searchUserIntent().observe(this, this::addUserById);
        permissionView.refreshIntent().observe(this, this::onRefreshIntent);
        // 初始化拉一次
        RoomApi.getRoleInfo(micContext.getRoomId(), this::onAdminListCallback);
    }

    private void onRefreshIntent(EmptyRenderIntent emptyRenderIntent) {
        // Re-sorted because role changes update items in place.
        sortByRole(roomUsers);
        renderUsers(roomUsers);
    }

    @Override
    public void onDetachView(RoomMicPermissionView permissionView) {
        handler.release();
    }

    private void addUserById(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (fetching) {
            return;
        }
        try {
            // A non-numeric uid throws here and is caught below, so such a search does nothing.
            int sid = Integer.parseInt(uid);
            List<EnterRoomResult.EnterRoomUserItem> temp = new ArrayList<>();
            // The local list is searched first, by uid or by special sid. A hit is shown on its
            // own without any request.
            EnterRoomResult.EnterRoomUserItem user = findByUid(sid);
            if (user != null) {
                if (GlobalUserState.getGlobalState().isSelf(user.id)) {
                    ToastUtils.showToast(R.string.string_room_mic_permission_set_self_hint);
                    return;
                } else {
                    temp.add(user);
                    renderUsers(temp);
                }
            } else {
                fetching = true;
                ApiRequestManager.getUserInfo(String.valueOf(sid), (result, e) -> {
                    // temp is still empty here and receives the fetched user once the result is
                    // posted back.
                    postToHandler(() -> onUserInfoFetched(e, result, temp));
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUserInfoFetched(Exception e, UserInfoResult result, List<EnterRoomResult.EnterRoomUserItem> temp) {
        // Cleared first, so a failed request or a self hit still allows a new search.
        fetching = false;
        if (e == null) {
            if (GlobalUserState.getGlobalState().isSelf(result.id)) {
                ToastUtils.showToast(R.string.string_room_mic_permission_set_self_hint);
                return;
            }

            // Only identity and display fields are copied from the user info. audio_role is not
            // set here.
            EnterRoomResult.EnterRoomUserItem item = new EnterRoomResult.EnterRoomUserItem();
            item.id = result.id;
            item.avatar = result.image;
            item.name = result.name;
            item.sex = result.sex;
            item.uid = result.uid;

            temp.add(item);
            renderUsers(temp);
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    private void onAdminListCallback(VoiceAdminListMode result, Exception e) {
        postToHandler(() -> {
            if (e == null) {
                // mergeAndStore replaces roomUsers with the merged, sorted list, and that list is
                // rendered.
                renderUsers(mergeAndStore(result.users));
            } else {
                ToastUtils.showToast(R.string.network_is_unavailable);
            }
        });
    }

    private void postToHandler(Runnable runnable) {
        handler.postSafely(runnable);
    }

    private void renderUsers(List<EnterRoomResult.EnterRoomUserItem> needShowUsers) {
        // A new list on every call, so showUsers never aliases roomUsers or the caller's temp
        // list.
        showUsers = new ArrayList<>();
        if (!CollectionUtils.isEmpty(needShowUsers)) {
            showUsers.addAll(needShowUsers);
        }
        renderData(new RoomRenderIntent.UserListIntent(showUsers));
    }

    private void toggleMicPermission(EnterRoomResult.EnterRoomUserItem item) {
        // Users who are neither master nor owner get no feedback; the click is simply ignored.
        if (micContext.selfIsRoomMaster() || micContext.selfIsRoomOwner()) {
            changeRole(item, 1);
        }
    }

    private void toggleAdmin(EnterRoomResult.EnterRoomUserItem item) {
        if (micContext.selfIsRoomMaster() || micContext.selfIsRoomOwner()) {
            changeRole(item, 2);
        }
    }

    private void changeRole(EnterRoomResult.EnterRoomUserItem item, int clickRole) {
        // 如果不是房间内的 先添加一个进去
        if (findById(item.id) == null) {
            addToRoomList(item);
        }
        int afterRole = mapRoleForClick(item, clickRole);
        Logger.d(TAG, "Before role = " + item.audio_role + ", After role = " + afterRole);
        if (afterRole == -1) {
            ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_room_setting_mic_permission_role_error));
            return;
        }
        // The first callback runs on success and the second on failure. The local role changes
        // only after the server accepts the new value.
        VoiceSocketHelper.setUserStatus(item.id, afterRole, (i, s) -> {
            onSetStatusResult(item, afterRole, i, s);
        }, (i, s) -> {
            showError(i, s);
        });
    }

    private void onSetStatusResult(EnterRoomResult.EnterRoomUserItem item, int afterRole, int i, String s) {
        postToHandler(() -> applyRole(item, afterRole));
    }

    private static void showError(int code, String message) {
        ToastUtils.showToast(message);
    }

    private void applyRole(EnterRoomResult.EnterRoomUserItem item, int afterRole) {
        item.audio_role = afterRole;
        // A user whose role drops to 0 leaves roomUsers, so the next refresh no longer lists them.
        if (afterRole <= 0) {
            removeFromRoomList(item);
        }
        renderData(new RoomRenderIntent.UserItemIntent(item));
    }

    /**
     * Roles act as two bits. Click 1 flips the bit worth 1 (0↔1, 2↔3) and click 2 flips the bit
     * worth 2 (0↔2, 1↔3); for example, role 3 with click 2 becomes 1. A null item, a role outside
     * 0..3 or any other click gives -1, which changeRole turns into an error toast.
     */
    private int mapRoleForClick(EnterRoomResult.EnterRoomUserItem item, int click) {
        // click 1 表示点击了可否发言
        // click 2 表示点击了指定为管理员
        if (item == null) {
            return -1;
        }
        if (click == 1) {
            switch (item.audio_role) {
                case 0:
                    return 1;
                case 1:
                    return 0;
                case 2:
                    return 3;
                case 3:
                    return 2;
                default:
                    return -1;
            }
        } else if (click == 2) {
            switch (item.audio_role) {
                case 0:
                    return 2;
                case 1:
                    return 3;
                case 2:
                    return 0;
                case 3:
                    return 1;
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }

    private void removeFromRoomList(EnterRoomResult.EnterRoomUserItem item) {
        roomUsers.remove(item);
    }

    private void addToRoomList(EnterRoomResult.EnterRoomUserItem item) {
        roomUsers.add(item);
    }

    private boolean containsUser(String uid) {
        EnterRoomResult.EnterRoomUserItem item = findById(uid);
        return item != null;
    }

    private EnterRoomResult.EnterRoomUserItem findByUid(int uid) {
        for (EnterRoomResult.EnterRoomUserItem item : roomUsers) {
            // Matching on special_id_info.sid as well lets a search by that id find the user.
            if (uid == item.uid || (item.special_id_info != null && uid == item.special_id_info.sid)) {
                return item;
            }
        }
        return null;
    }

    private EnterRoomResult.EnterRoomUserItem findById(String uid) {
        for (EnterRoomResult.EnterRoomUserItem item : roomUsers) {
            if (TextUtils.equals(uid, item.id)) {
                return item;
            }
        }
        return null;
    }

    private List<EnterRoomResult.EnterRoomUserItem> mergeAndStore(List<EnterRoomResult.EnterRoomUserItem> users) {
        roomUsers = mergeOnlineUsers(users);
        return roomUsers;
    }

    /**
     * Online users replace their admin-list entries and take over the stored role; admin-list
     * users who are not online stay. Example: admin list [A role 2, B role 1] and online [A role
     * 0, C role 0] give [B, A role 2, C], which sorts to [A, B, C]. When the admin list is empty,
     * the result is every online user except self.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mergeOnlineUsers(List<EnterRoomResult.EnterRoomUserItem> users) {
        List<EnterRoomResult.EnterRoomUserItem> onLineUsers = micContext.getOnLineUsers();
        String selfId = GlobalUserState.getGlobalState().getUserId();
        if (!CollectionUtils.isEmpty(users)) {
            For1:
            for (EnterRoomResult.EnterRoomUserItem onLineUser : onLineUsers) {
                For2:
                for (EnterRoomResult.EnterRoomUserItem inRoomUser : new ArrayList<>(users)) {
                    // 如果inRoomUser包含自己的话
                    if (inRoomUser.id.equals(selfId)) {
                        // If self appears in the admin list, role 0 is sent for self and the entry
                        // is dropped.
                        VoiceSocketHelper.setUserStatus(inRoomUser.id, 0, null, null);
                        // 直接删除
                        users.remove(inRoomUser);
                        continue For2;
                    }
                    if (inRoomUser.id.equals(onLineUser.id)) { // 如果找到的在线用户 存在房间列表里
                        onLineUser.audio_role = inRoomUser.audio_role; // 角色信息从房间列表的拷过来
                        users.remove(inRoomUser); // 把房间列表原数据移除
                        break For2;
                    }
                }
                // Every online user except self is appended, whether or not a match was found.
                if (!onLineUser.id.equals(selfId)) {
                    users.add(onLineUser);
                }
            }
        } else {
            for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
                if (!item.id.equals(selfId)) {
                    users.add(item);
                }
            }
        }
        sortByRole(users);
        return users;
    }

    private void sortByRole(List<EnterRoomResult.EnterRoomUserItem> users) {
        if (!CollectionUtils.isEmpty(users)) {
            Collections.sort(users, (o1, o2) -> {
                return compareByRole(o1, o2);
            });
        }
    }

    /**
     * The parameters are taken in swapped order, so the sort is descending by audio_role: roles
     * [0, 3, 1] come out as [3, 1, 0].
     */
    private static int compareByRole(EnterRoomResult.EnterRoomUserItem b, EnterRoomResult.EnterRoomUserItem a) {
        return a.audio_role - b.audio_role;
    }

}
