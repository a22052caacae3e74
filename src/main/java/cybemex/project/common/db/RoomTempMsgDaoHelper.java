/*
 * Stores temporary private chats per room, a block list per room and records of entering and
 * leaving rooms, using four DAOs handed in by the caller. Each chat between the current user and
 * one other user in one room is a conversation row matched on roomId, self and other, and it
 * carries a random UUID as uniqueId. Every message row points back to its conversation through
 * ownerId, so a message is always written after its conversation exists. The read, unread-clearing
 * and delete methods first find the conversation rows and then walk their msgs lists. Most methods
 * print and swallow any exception, returning null, 0 or false instead; removeTempMsg(roomId,
 * selfId) and the room-record methods let exceptions reach the caller.
 */
package cybemex.project.common.db;

import com.garteria.Logger;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.RoomTempMsgBlackListEntity;
import cybemex.project.common.db.entity.RoomTempMsgListRecordEntity;
import cybemex.project.common.db.entity.RoomTempMsgRecordEntity;
import cybemex.project.common.db.entity.RoomTempRecordEntity;
import cybemex.project.common.db.gen.RoomTempMsgBlackListEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgListRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempRecordEntityDao;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.optimize.AppLifecycleDataStore;
import app.chat.listener.ChatRepository;

public class RoomTempMsgDaoHelper implements Destroyable {

    /**
     * The four DAOs are set once in the constructor and never replaced; only the three-argument
     * removeTempMsg checks any of them for null.
     */
    private RoomTempMsgRecordEntityDao mRoomTempMsgRecordEntityDao;
    private RoomTempMsgListRecordEntityDao mRoomTempMsgListRecordEntityDao;
    private RoomTempMsgBlackListEntityDao mRoomTempMsgBlackListEntityDao;
    private RoomTempRecordEntityDao mRoomTempRecordEntityDao;

    public RoomTempMsgDaoHelper(RoomTempMsgRecordEntityDao roomTempMsgRecordEntityDao, RoomTempMsgListRecordEntityDao listRecordEntityDao,
                                RoomTempMsgBlackListEntityDao blackListEntityDao, RoomTempRecordEntityDao roomTempRecordEntityDao) {

        mRoomTempMsgRecordEntityDao = roomTempMsgRecordEntityDao;
        mRoomTempMsgListRecordEntityDao = listRecordEntityDao;
        mRoomTempMsgBlackListEntityDao = blackListEntityDao;
        mRoomTempRecordEntityDao = roomTempRecordEntityDao;
    }

    @Override
    public void destroy() {

    }

    /**
     * The conversation is found by the other and self users that ChatRepository picks out of from
     * and to, not by sender and receiver directly. The message row still keeps the raw from.id and
     * to.id as sender and receiver.
     */
    public void insertRoomTempMsg(String roomId, EnterRoomResult.EnterRoomUserItem from, EnterRoomResult.EnterRoomUserItem to, boolean isFromMe, String msg, String extra, Date time, boolean isLobby) {
        try {
            ChatRepository roomTempManager = ChatRepository.INSTANCE;
            EnterRoomResult.EnterRoomUserItem otherItem = roomTempManager.getOtherUser(from, to);
            EnterRoomResult.EnterRoomUserItem selfItem = roomTempManager.getSelfUser(from, to);
            RoomTempMsgListRecordEntity messages = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Other.eq(otherItem.id),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfItem.id)).build().unique();
            // No conversation yet: create one with a fresh UUID as uniqueId and insert it first,
            // so the message below can use that key as its ownerId. The other user's avatar, name
            // and sex are copied only here at creation; later messages never refresh them.
            if (messages == null) {
                String key = UUID.randomUUID().toString();
                RoomTempMsgListRecordEntity listRecordEntity = new RoomTempMsgListRecordEntity();
                listRecordEntity.other = otherItem.id;
                listRecordEntity.otherIcon = otherItem.avatar;
                listRecordEntity.otherName = otherItem.name;
                listRecordEntity.sex = otherItem.sex;
                listRecordEntity.self = selfItem.id;
                listRecordEntity.roomId = roomId;
                listRecordEntity.uniqueId = key;
                mRoomTempMsgListRecordEntityDao.insert(listRecordEntity);
                RoomTempMsgRecordEntity recordEntity = new RoomTempMsgRecordEntity();
                recordEntity.content = msg;
                recordEntity.date = time;
                recordEntity.image = extra;
                recordEntity.ownerId = key;
                recordEntity.sender = from.id;
                recordEntity.receiver = to.id;
                // Messages the current user sent are stored as read, so only incoming ones count
                // as unread. Example: isFromMe = true gives unread = false, and isFromMe = false
                // gives unread = true.
                recordEntity.unread = !isFromMe;
                recordEntity.lobby = isLobby;
                mRoomTempMsgRecordEntityDao.insert(recordEntity);
                listRecordEntity.resetMsgs();
            } else {
                RoomTempMsgRecordEntity recordEntity = new RoomTempMsgRecordEntity();
                recordEntity.content = msg;
                recordEntity.date = time;
                recordEntity.image = extra;
                recordEntity.ownerId = messages.uniqueId;
                recordEntity.sender = from.id;
                recordEntity.receiver = to.id;
                recordEntity.unread = !isFromMe;
                recordEntity.lobby = isLobby;
                mRoomTempMsgRecordEntityDao.insert(recordEntity);
                // Existing conversation: the message reuses the stored uniqueId as its ownerId.
                // After the insert, resetMsgs is called and the conversation row is written back.
                messages.resetMsgs();
                mRoomTempMsgListRecordEntityDao.update(messages);
            }
        } catch (Exception e) {
            // Any failure, including a null from, to or resolved user item, is only printed, so
            // the caller is never told whether the message was saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns the messages of the conversation matching roomId, otherId and selfId. It returns
     * null when there is no such conversation or the lookup throws, so callers must handle null as
     * well as an empty list.
     */
    public List<RoomTempMsgRecordEntity> getRoomTempMsgRecords(String roomId, String selfId, String otherId) {
        try {
            RoomTempMsgListRecordEntity messages = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Other.eq(otherId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId)).build().unique();
            if (messages != null) {
                return messages.getMsgs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns selfId's conversations in the room just as the query yields them. On an exception it
     * returns null.
     */
    public List<RoomTempMsgListRecordEntity> getRoomTempMsgListRecords(String roomId, String selfId) {
        try {
            List<RoomTempMsgListRecordEntity> listRecordEntities = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId)).list();
            if (listRecordEntities != null && listRecordEntities.size() > 0) {
                // getMsgs is called on every conversation before the list is handed back, and its
                // return value is dropped. The list itself is not filtered or reordered.
                for (RoomTempMsgListRecordEntity entity : listRecordEntities) {
                    entity.getMsgs();
                }
            }
            return listRecordEntities;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks as read only those messages in the one conversation whose lobby flag equals isLobby,
     * and writes each one back with its own update. Example: a conversation with two lobby
     * messages and one non-lobby message, cleared with isLobby = true, keeps the non-lobby one
     * unread.
     */
    public void clearUnReadCount(String roomId, String selfId, String userId, boolean isLobby) {
        try {
            RoomTempMsgListRecordEntity messages = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId),
                            RoomTempMsgListRecordEntityDao.Properties.Other.eq(userId)).build().unique();
            if (messages != null) {
                // getMsgs has to run before the msgs field is read on the next line; the field is
                // then used directly.
                messages.getMsgs();
                List<RoomTempMsgRecordEntity> recordEntities = messages.msgs;
                if (recordEntities != null && recordEntities.size() > 0) {
                    for (RoomTempMsgRecordEntity recordEntity : recordEntities) {
                        if (recordEntity.getLobby() == isLobby) {
                            recordEntity.unread = false;
                            mRoomTempMsgRecordEntityDao.update(recordEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clearUnReadCount, this ignores the lobby flag. It marks every message in every
     * conversation of selfId in the room as read, with one update per message, including messages
     * that are already read.
     */
    public void clearAllReadCount(String roomId, String selfId) {
        try {
            List<RoomTempMsgListRecordEntity> listRecordEntities = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId)).build().list();
            if (listRecordEntities != null && listRecordEntities.size() > 0) {
                for (RoomTempMsgListRecordEntity listRecordEntity : listRecordEntities) {
                    listRecordEntity.getMsgs();
                    List<RoomTempMsgRecordEntity> recordEntities = listRecordEntity.msgs;
                    if (recordEntities != null && recordEntities.size() > 0) {
                        for (RoomTempMsgRecordEntity recordEntity : listRecordEntity.msgs) {
                            recordEntity.unread = false;
                            mRoomTempMsgRecordEntityDao.update(recordEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts unread messages across all of selfId's conversations in the room, lobby and non-lobby
     * alike. Example: conversations holding 2 and 1 unread messages give 3. It returns 0 when
     * there are no conversations or the query throws.
     */
    public int getUnReadTotalCount(String roomId, String selfId) {
        try {
            List<RoomTempMsgListRecordEntity> listRecordEntities = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId)).build().list();
            if (listRecordEntities != null && listRecordEntities.size() > 0) {
                int count = 0;
                for (RoomTempMsgListRecordEntity entity : listRecordEntities) {
                    entity.getMsgs();
                    List<RoomTempMsgRecordEntity> recordEntities = entity.msgs;
                    if (recordEntities != null && recordEntities.size() > 0) {
                        for (RoomTempMsgRecordEntity recordEntity : entity.msgs) {
                            if (recordEntity.unread) {
                                count++;
                            }
                        }
                    }
                }
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //移除房间内的全部临时消息
    public void removeTempMsg(String roomId, String selfId) {
        List<RoomTempMsgListRecordEntity> listRecordEntities = mRoomTempMsgListRecordEntityDao.queryBuilder().
                where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                        RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId)).build().list();
        if (listRecordEntities != null) {
            for (RoomTempMsgListRecordEntity entity : listRecordEntities) {
                List<RoomTempMsgRecordEntity> entityList = entity.getMsgs();
                if (entityList != null) {
                    // Each conversation's messages are deleted before the conversation rows
                    // themselves. A failure partway therefore leaves conversations without
                    // messages, never messages whose owner is gone.
                    mRoomTempMsgRecordEntityDao.deleteInTx(entityList);
                }
            }
            mRoomTempMsgListRecordEntityDao.deleteInTx(listRecordEntities);
        }
    }

    /**
     * Deletes the one conversation with toId together with its messages, the messages first. It is
     * synchronized on this helper, so two calls of it never interleave, but that lock does not
     * cover the other methods.
     */
    public synchronized void removeTempMsg(String roomId, String selfId, String toId) {
        try {
            RoomTempMsgListRecordEntity listRecordEntity = mRoomTempMsgListRecordEntityDao.queryBuilder().
                    where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgListRecordEntityDao.Properties.Self.eq(selfId),
                            RoomTempMsgListRecordEntityDao.Properties.Other.eq(toId)).build().unique();
            if (listRecordEntity != null) {
                List<RoomTempMsgRecordEntity> recordEntities = listRecordEntity.getMsgs();
                if (recordEntities != null && mRoomTempMsgRecordEntityDao != null) {
                    mRoomTempMsgRecordEntityDao.deleteInTx(recordEntities);
                }
                if (mRoomTempMsgListRecordEntityDao != null) {
                    mRoomTempMsgListRecordEntityDao.delete(listRecordEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a block row only when none exists yet for this roomId, selfId and blockId, so
     * repeated calls leave a single row.
     */
    public void addIntoBlackList(String roomId, String selfId, String blockId) {
        try {
            RoomTempMsgBlackListEntity blackListEntity = mRoomTempMsgBlackListEntityDao.queryBuilder().
                    where(RoomTempMsgBlackListEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgBlackListEntityDao.Properties.SelfId.eq(selfId),
                            RoomTempMsgBlackListEntityDao.Properties.BlockId.eq(blockId)).build().unique();
            if (blackListEntity == null) {
                blackListEntity = new RoomTempMsgBlackListEntity();
                blackListEntity.roomId = roomId;
                blackListEntity.blockId = blockId;
                blackListEntity.selfId = selfId;
                mRoomTempMsgBlackListEntityDao.insert(blackListEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when selfId has a block row for otherId in this room, or when the app-wide list from
     * AppLifecycleDataStore blocks otherId in any room. Because of the short-circuit ||, the
     * app-wide check runs only if no room row is found. Any exception yields false, meaning not
     * blocked.
     */
    public boolean hasInBlackList(String roomId, String selfId, String otherId) {
        try {
            return mRoomTempMsgBlackListEntityDao.queryBuilder().
                    where(RoomTempMsgBlackListEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgBlackListEntityDao.Properties.SelfId.eq(selfId),
                            RoomTempMsgBlackListEntityDao.Properties.BlockId.eq(otherId)).build().unique() != null
                    || AppLifecycleDataStore.instance.getBlackList().isBlocked(otherId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes selfId's whole block list for the room in one go; the app-wide list that
     * hasInBlackList also consults is left untouched.
     */
    public void removeBlackList(String roomId, String selfId) {
        try {
            List<RoomTempMsgBlackListEntity> list = mRoomTempMsgBlackListEntityDao.queryBuilder().
                    where(RoomTempMsgBlackListEntityDao.Properties.RoomId.eq(roomId),
                            RoomTempMsgBlackListEntityDao.Properties.SelfId.eq(selfId)).build().list();
            if (list != null) {
                mRoomTempMsgBlackListEntityDao.deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns every room record of selfId in any room; exceptions are not caught.
     */
    public List<RoomTempRecordEntity> getAllRoomRecord(String selfId) {
        return mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.SelfId.eq(selfId)).build().list();
    }

    /**
     * Creates or updates the record for this room and user. Either way enterTime becomes the
     * current time in milliseconds and leaveTime is set to 0.
     */
    public void recordEnterRoom(String roomId, String userId) {
        RoomTempRecordEntity entity = mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.RoomId.eq(roomId),
                RoomTempRecordEntityDao.Properties.SelfId.eq(userId)).build().unique();
        if (entity != null) {
            entity.enterTime = System.currentTimeMillis();
            entity.leaveTime = 0;
            mRoomTempRecordEntityDao.update(entity);
        } else {
            entity = new RoomTempRecordEntity();
            entity.roomId = roomId;
            entity.selfId = userId;
            entity.enterTime = System.currentTimeMillis();
            entity.leaveTime = 0;
            mRoomTempRecordEntityDao.insert(entity);
        }
    }

    public void recordLeaveRoom(String roomId, String userId) {
        RoomTempRecordEntity entity = mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.RoomId.eq(roomId),
                RoomTempRecordEntityDao.Properties.SelfId.eq(userId)).build().unique();
        if (entity != null) {
            entity.leaveTime = System.currentTimeMillis();
            mRoomTempRecordEntityDao.update(entity);
        } else {
            // Leaving a room with no record creates one with enterTime 0 and leaveTime now. An
            // enterTime of 0 therefore shows that recordEnterRoom has not run for that record.
            entity = new RoomTempRecordEntity();
            entity.roomId = roomId;
            entity.selfId = userId;
            entity.enterTime = 0;
            entity.leaveTime = System.currentTimeMillis();
            mRoomTempRecordEntityDao.insert(entity);
        }
    }

    /**
     * Deletes at most the one record the query returns, and exceptions reach the caller.
     */
    public void removeRoomRecord(String roomId, String selfId) {
        RoomTempRecordEntity entity = mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.SelfId.eq(selfId),
                RoomTempRecordEntityDao.Properties.RoomId.eq(roomId)).build().unique();
        if (entity != null) {
            mRoomTempRecordEntityDao.delete(entity);
        }
    }

    /**
     * Logs the conversation rows and the room record of the current global user in this room,
     * relying on each list's string form. The user id comes from GlobalUserState, not from a
     * parameter.
     */
    public void print(String roomId) {
        Logger.log("RoomTempMsg", "" + mRoomTempMsgListRecordEntityDao.queryBuilder().
                where(RoomTempMsgListRecordEntityDao.Properties.RoomId.eq(roomId),
                        RoomTempMsgListRecordEntityDao.Properties.Self.eq(GlobalUserState.getGlobalState().getUserId())).build().list());
        Logger.log("RoomTempMsg", "" + mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.RoomId.eq(roomId),
                RoomTempRecordEntityDao.Properties.SelfId.eq(GlobalUserState.getGlobalState().getUserId())).build().list());
    }

    /**
     * Does the same as print but across all rooms, and again takes the user id from
     * GlobalUserState.
     */
    public void printAll(String self) {
        Logger.log("RoomTempMsg", "" + mRoomTempMsgListRecordEntityDao.queryBuilder().
                where(RoomTempMsgListRecordEntityDao.Properties.Self.eq(GlobalUserState.getGlobalState().getUserId())).build().list());
        Logger.log("RoomTempMsg", "" + mRoomTempRecordEntityDao.queryBuilder().where(RoomTempRecordEntityDao.Properties.SelfId.eq(GlobalUserState.getGlobalState().getUserId())).build().list());

    }
}
