/*
 * Persists temporary room chat for the local user across DAOs. A member row per (room, self,
 * other) holds the peer's profile and an unread counter, and its uniqueId is the ownerId of that
 * contact's message rows. Session records hold the enter and leave times per room and user. Saving
 * a message, marking messages read, resetting unread counts and deleting sessions are wrapped in
 * SafeRunner.runSafely, while opening or closing a session, clearing a room and the reads run
 * directly on the caller's thread. Notifications go to MessageNotifier, keyed by the peer id.
 */
package app.database;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_datasource.database.AppDatabase;

import app.SafeRunner;
import app.chat.listener.ChatRepository;
import app.chat.model.MessageEntity;
import app.chat.model.RoomMemberEntity;
import app.chat.model.RoomTempRecordEntity;
import app.dao.TempMsgBlackDao;
import app.dao.TempMsgDao;
import app.dao.TempMsgListDao;
import app.dao.TempMsgRecordDao;
import app.log.Logger2;
import app.notification.MessageNotifier;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class TempMsgDaoHelper {

    public static final String TAG = "TempMsgDaoHelper";
    public final TempMsgDao messageDao;
    /**
     * Holds the per-contact member rows with their unread counters and the uniqueId that messages
     * point to.
     */
    public final TempMsgListDao roomDao;
    public final TempMsgBlackDao userDao;
    /**
     * Holds per-room enter and leave timestamps for a user.
     */
    public final TempMsgRecordDao sessionDao;

    public TempMsgDaoHelper() {
        messageDao = AppDatabase.getInstance().getTempMsgDao();
        roomDao = AppDatabase.getInstance().getTempMsgListDao();
        userDao = AppDatabase.getInstance().getTempMsgBlackDao();
        sessionDao = AppDatabase.getInstance().getTempMsgRecordDao();
    }

    private void resetUnread(String roomId, String selfId) {
        // This zeroes the counter on every member row the user has in the room, but message rows
        // keep their own unread values.
        roomDao.setUnreadByRoomAndSelf(roomId, selfId, 0);
    }

    private void markMessagesRead(String roomId, String selfId, String other, boolean shouldBackendSync) {
        // The member counter is zeroed regardless, but below only messages whose lobby flag equals
        // shouldBackendSync are cleared, so lobby and non-lobby messages of one contact need
        // separate calls.
        roomDao.setUnreadByRoomSelfOther(roomId, selfId, other, 0);
        RoomMemberEntity room = roomDao.findByRoomSelfOther(roomId, selfId, other);

        List<MessageEntity> messages = messageDao.findAllByOwner(room.uniqueId);
        for (MessageEntity message : messages) {
            if (message.isLobby() != shouldBackendSync) {
                continue;
            }
            message.setUnread(0);
            messageDao.update(message);
        }
    }

    private void saveRoomTempMsgSync(EnterRoomResult.EnterRoomUserItem self,
                                     EnterRoomResult.EnterRoomUserItem otherUser,
                                     String roomId, boolean hasRead,
                                     String content, Date time, String image, boolean shouldBackendSync) {
        // The member row is keyed by the ids returned from getSelfUser and getOtherUser, whereas
        // sender and receiver below keep the caller's argument order.
        EnterRoomResult.EnterRoomUserItem coordinate = ChatRepository.INSTANCE.getOtherUser(self, otherUser);
        EnterRoomResult.EnterRoomUserItem owner = ChatRepository.INSTANCE.getSelfUser(self, otherUser);
        String other = coordinate.id;
        String selfId = owner.id;
        String other_avatar = coordinate.avatar;
        String other_name = coordinate.name;
        int other_sex = coordinate.sex;
        RoomMemberEntity room = roomDao.findByRoomSelfOther(roomId, selfId, other);
        if (room == null) {
            // 联系人不存在，新增联系人以及消息
            String ownerId = UUID.randomUUID().toString();
            RoomMemberEntity entity = new RoomMemberEntity();
            entity.other = other;
            entity.otherIcon = other_avatar;
            entity.otherName = other_name;
            entity.sex = other_sex;
            entity.self = selfId;
            entity.roomId = roomId;
            // The counter of a new contact starts at 1 for an unread message and at 0 for a read
            // one.
            entity.unread = hasRead ? 0 : 1;
            entity.uniqueId = ownerId;
            long res_user = roomDao.insert(entity);
            Logger2.d(TAG, "insertRoomTempMsg List: " + res_user);
            MessageEntity msg = new MessageEntity();
            msg.content = content;
            msg.createdAt = time;
            msg.image = image;
            msg.ownerId = ownerId;
            msg.sender = self.id;
            msg.receiver = otherUser.id;
            msg.lobby = shouldBackendSync;
            msg.unread = hasRead ? 0 : 1;
            long res_msg = messageDao.insert(msg);
            Logger2.d(TAG, "insertRoomTempMsg: " + res_msg);
        } else {
            MessageEntity msg = new MessageEntity();
            msg.content = content;
            msg.createdAt = time;
            msg.image = image;
            msg.ownerId = room.uniqueId;
            msg.sender = self.id;
            msg.receiver = otherUser.id;
            msg.lobby = shouldBackendSync;
            msg.unread = hasRead ? 0 : 1;
            long id = messageDao.insert(msg);
            Logger2.d(TAG, "insertRoomTempMsg: " + id);
            // Example: a stored unread of 2 with hasRead false becomes 3. The stored name, avatar
            // and sex are not refreshed on this path.
            if (!hasRead) {
                room.unread += 1;
            }

            roomDao.update(room);
        }
    }

    private void deleteSession(String roomId, String selfId) {
        sessionDao.deleteByRoomAndUser(roomId, selfId);
    }

    public List<RoomTempRecordEntity> getSessions(String selfId) {
        return sessionDao.selectByUserId(selfId);
    }


    public List<RoomMemberEntity> getRooms(String roomId, String selfId) {
        return roomDao.listByRoomAndSelf(roomId, selfId);
    }

    public List<MessageEntity> getMessages(String roomId) {
        return messageDao.findAllByOwner(roomId);
    }

    public List<MessageEntity> getMessagesByRoom(String roomId, String selfId, String other) {
        RoomMemberEntity room = roomDao.findByRoomSelfOther(roomId, selfId, other);
        // This returns null rather than an empty list when no member row exists for the contact.
        if (room == null) return null;
        return messageDao.findAllByOwner(room.getUniqueId());
    }

    public MessageEntity getMessage(String ownerId) {
        // The ownerId here is a member row's uniqueId.
        return messageDao.findFirstByOwner(ownerId);
    }

    public int getUnreadCount(String roomId, String selfId) {
        // The count is the sum of the unread counters over the user's member rows in the room.
        int count = roomDao.sumUnread(roomId, selfId);
        Logger2.d(TAG, "getUnReadTotalCount: " + count);
        return count;
    }

    public boolean isMuted(String roomId, String selfId, String other) {
        // Only other reaches MessageNotifier; roomId and selfId are not used.
        return MessageNotifier.getInstance().isMuted(other);
    }

    public void saveRoomTempMsg(String roomId, EnterRoomResult.EnterRoomUserItem self,
                                EnterRoomResult.EnterRoomUserItem otherUser, boolean hasRead,
                                String content, String image, Date time) {
        // The shouldBackendSync flag is always false here, so messages saved this way are stored
        // with lobby false.
        saveRoomTempMsgAsync(roomId, self, otherUser, hasRead, content, image, time, false);
    }

    public void saveRoomTempMsgAsync(String roomId, EnterRoomResult.EnterRoomUserItem self,
                                     EnterRoomResult.EnterRoomUserItem otherUser, boolean hasRead,
                                     String content, String image, Date time, boolean shouldBackendSync) {
        // The sync method takes self and otherUser before roomId, and time before image, so keep
        // that order when editing this call.
        SafeRunner.runSafely(() -> saveRoomTempMsgSync(self, otherUser, roomId, hasRead, content, time, image, shouldBackendSync));
    }

    public void showMessageNotification(String roomId, String selfId, String other) {
        boolean m = isMuted(roomId, selfId, other);
        // A muted peer gets no notification at all.
        if (m) {
            return;
        }
        MessageNotifier.getInstance().showNotification(other);
    }

    public void resetUnreadAsync(String roomId, String selfId) {
        SafeRunner.runSafely(() -> resetUnread(roomId, selfId));
    }

    public void markMessagesReadAsync(String roomId, String selfId, String other, boolean shouldBackendSync) {
        SafeRunner.runSafely(() -> markMessagesRead(roomId, selfId, other, shouldBackendSync));
    }

    public void markSessionOpened(String roomId, String selfId) {
        RoomTempRecordEntity room = sessionDao.findByRoomAndUser(roomId, selfId);
        if (room != null){
            // Opening stamps enterTime with the current epoch milliseconds and zeroes leaveTime,
            // and closing does the reverse. A missing record is created in either case, so the
            // pair always reflects the last call.
            room.enterTime = System.currentTimeMillis();
            room.leaveTime = 0;
            sessionDao.update(room);
        }
        else {
            RoomTempRecordEntity entity = new RoomTempRecordEntity();
            entity.roomId = roomId;
            entity.selfId = selfId;
            entity.enterTime = System.currentTimeMillis();
            entity.leaveTime = 0;
            sessionDao.insert(entity);
        }
    }

    public void markSessionClosed(String roomId, String selfId) {
        RoomTempRecordEntity room = sessionDao.findByRoomAndUser(roomId, selfId);
        if (room != null) {
            room.enterTime = 0;
            room.leaveTime = System.currentTimeMillis();
            sessionDao.update(room);
        }
        else {
            RoomTempRecordEntity entity = new RoomTempRecordEntity();
            entity.roomId = roomId;
            entity.selfId = selfId;
            entity.enterTime = 0;
            entity.leaveTime = System.currentTimeMillis();
            sessionDao.insert(entity);
        }
    }

    public void deleteSessionAsync(String roomId, String selfId) {
        SafeRunner.runSafely(() -> deleteSession(roomId, selfId));
    }


    public void onRoomChanged(String roomId, String selfId) {
        // No-op
    }

    public void clearRoom(String roomId, String selfId) {
        List<RoomMemberEntity> members = roomDao.listByRoomAndSelf(roomId, selfId);
        for (RoomMemberEntity e : members) {
            // Messages are deleted before their member rows because each row's uniqueId is needed
            // to find them; reversing the order would leave message rows that no query here can
            // reach.
            messageDao.deleteByOwner(e.uniqueId);
        }
        roomDao.deleteByRoomAndSelf(roomId, selfId);
    }

    public void clearRoomByUser(String roomId, String selfId, String other) {
        // This has the same order as clearRoom but is limited to the member rows for one peer.
        List<RoomMemberEntity> members = roomDao.listByRoomSelfOther(roomId, selfId, other);
        for (RoomMemberEntity e : members) {
            messageDao.deleteByOwner(e.uniqueId);
        }
        roomDao.deleteByRoomSelfOther(roomId, selfId, other);
    }
}
