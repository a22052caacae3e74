/*
 * Represents one temporary conversation entry in a room between self and another user, with the
 * other side's name, icon, sex and an unread count. Its messages are a to-many relation, loaded
 * lazily through the DaoSession from RoomTempMsgRecordEntity rows whose owner is this entry's
 * uniqueId. Once __setDaoSession has attached it, delete, refresh and update forward to its own
 * DAO, and getTop fetches the single message with the largest DATE value. A detached entity works
 * only as a plain holder.
 */
package cybemex.project.common.db.entity;

import java.util.List;

import cybemex.project.common.db.gen.DaoSession;
import cybemex.project.common.db.gen.RoomTempMsgListRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgRecordEntityDao;

import org.greenrobot.greendao.DaoException;

public class RoomTempMsgListRecordEntity {

    private Long id;

    /**
     * Key used to join to messages: both getMsgs and getTop look up message rows by this value,
     * not by id.
     */
    public String uniqueId;

    public String roomId;

    public String self;

    public String other;

    public String otherIcon;

    public String otherName;

    public int sex;

    public int unread;

    /**
     * Public, so outside code can assign it directly; getMsgs returns any non-null value here as
     * is, without a query.
     */
    public List<RoomTempMsgRecordEntity> msgs;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherIcon() {
        return otherIcon;
    }

    public void setOtherIcon(String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        // Prints the msgs field as it stands, so printing never loads messages or needs a
        // session.
        return "RoomTempMsgListRecordEntity{" +
                "id=" + id +
                ", uniqueId='" + uniqueId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", self='" + self + '\'' +
                ", other='" + other + '\'' +
                ", otherIcon='" + otherIcon + '\'' +
                ", otherName='" + otherName + '\'' +
                ", sex=" + sex +
                ", unread=" + unread +
                ", msgs=" + msgs +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /** Used for active entity operations. */
    private transient RoomTempMsgListRecordEntityDao myDao;

    public RoomTempMsgListRecordEntity(Long id, String uniqueId, String roomId,
            String self, String other, String otherIcon, String otherName,
            int sex, int unread) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.roomId = roomId;
        this.self = self;
        this.other = other;
        this.otherIcon = otherIcon;
        this.otherName = otherName;
        this.sex = sex;
        this.unread = unread;
    }

    public RoomTempMsgListRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh, update and the lazy load
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getRoomTempMsgListRecordEntityDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<RoomTempMsgRecordEntity> getMsgs() {
        if (msgs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RoomTempMsgRecordEntityDao targetDao = daoSession.getRoomTempMsgRecordEntityDao();
            // The query runs outside the lock, so two threads may both query. The synchronized
            // re-check keeps only the first result, so all callers share one list.
            List<RoomTempMsgRecordEntity> msgsNew = targetDao._queryRoomTempMsgListRecordEntity_Msgs(uniqueId);
            synchronized (this) {
                if (msgs == null) {
                    msgs = msgsNew;
                }
            }
        }
        return msgs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMsgs() {
        // Only drops the cached list; the next getMsgs call needs an attached session to reload
        // it.
        msgs = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public RoomTempMsgRecordEntity getTop() {
        // Needs an attached session, since daoSession is used directly here. It filters by OwnerId
        // equal to uniqueId, sorts by the raw DATE column descending through the T table alias and
        // limits to one, so unique() returns that row, or null when there are no messages.
        return daoSession.getRoomTempMsgRecordEntityDao().queryBuilder().where(
                RoomTempMsgRecordEntityDao.Properties.OwnerId.eq(uniqueId)
        ).orderRaw("T.'DATE' DESC").limit(1).build().unique();
    }

    /**
     * Transient like myDao, so Java serialization leaves both out and a deserialized copy starts
     * detached.
     */
    private transient DaoSession daoSession;
}
