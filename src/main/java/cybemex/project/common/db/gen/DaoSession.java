package cybemex.project.common.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cybemex.project.common.db.entity.BlackListLightEntity;
import cybemex.project.common.db.entity.EmojiPackageEntity;
import cybemex.project.common.db.entity.GooglePaySubsOrderAssitEntity;
import cybemex.project.common.db.entity.MiniGameAIRecordEntity;
import cybemex.project.common.db.entity.MiniGameLaunchRecordEntity;
import cybemex.project.common.db.entity.MiniGameRecordEntity;
import cybemex.project.common.db.entity.RoomTempMsgBlackListEntity;
import cybemex.project.common.db.entity.RoomTempMsgListRecordEntity;
import cybemex.project.common.db.entity.RoomTempMsgRecordEntity;
import cybemex.project.common.db.entity.RoomTempRecordEntity;
import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.music.daoentity.MusicDataEntity;
import com.cybemex.lib_datasource.bean.MusicInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blackListLightEntityDaoConfig;
    private final DaoConfig emojiPackageEntityDaoConfig;
    private final DaoConfig googlePaySubsOrderAssitEntityDaoConfig;
    private final DaoConfig miniGameAIRecordEntityDaoConfig;
    private final DaoConfig miniGameLaunchRecordEntityDaoConfig;
    private final DaoConfig miniGameRecordEntityDaoConfig;
    private final DaoConfig musicDataEntityDaoConfig;
    private final DaoConfig musicInfoDaoConfig;
    private final DaoConfig roomTempMsgBlackListEntityDaoConfig;
    private final DaoConfig roomTempMsgListRecordEntityDaoConfig;
    private final DaoConfig roomTempMsgRecordEntityDaoConfig;
    private final DaoConfig roomTempRecordEntityDaoConfig;
    private final DaoConfig userPayOrderEntityDaoConfig;

    private final BlackListLightEntityDao blackListLightEntityDao;
    private final EmojiPackageEntityDao emojiPackageEntityDao;
    private final GooglePaySubsOrderAssitEntityDao googlePaySubsOrderAssitEntityDao;
    private final MiniGameAIRecordEntityDao miniGameAIRecordEntityDao;
    private final MiniGameLaunchRecordEntityDao miniGameLaunchRecordEntityDao;
    private final MiniGameRecordEntityDao miniGameRecordEntityDao;
    private final MusicDataEntityDao musicDataEntityDao;
    private final MusicInfoDao musicInfoDao;
    private final RoomTempMsgBlackListEntityDao roomTempMsgBlackListEntityDao;
    private final RoomTempMsgListRecordEntityDao roomTempMsgListRecordEntityDao;
    private final RoomTempMsgRecordEntityDao roomTempMsgRecordEntityDao;
    private final RoomTempRecordEntityDao roomTempRecordEntityDao;
    private final UserPayOrderEntityDao userPayOrderEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        blackListLightEntityDaoConfig = daoConfigMap.get(BlackListLightEntityDao.class).clone();
        blackListLightEntityDaoConfig.initIdentityScope(type);

        emojiPackageEntityDaoConfig = daoConfigMap.get(EmojiPackageEntityDao.class).clone();
        emojiPackageEntityDaoConfig.initIdentityScope(type);

        googlePaySubsOrderAssitEntityDaoConfig = daoConfigMap.get(GooglePaySubsOrderAssitEntityDao.class).clone();
        googlePaySubsOrderAssitEntityDaoConfig.initIdentityScope(type);

        miniGameAIRecordEntityDaoConfig = daoConfigMap.get(MiniGameAIRecordEntityDao.class).clone();
        miniGameAIRecordEntityDaoConfig.initIdentityScope(type);

        miniGameLaunchRecordEntityDaoConfig = daoConfigMap.get(MiniGameLaunchRecordEntityDao.class).clone();
        miniGameLaunchRecordEntityDaoConfig.initIdentityScope(type);

        miniGameRecordEntityDaoConfig = daoConfigMap.get(MiniGameRecordEntityDao.class).clone();
        miniGameRecordEntityDaoConfig.initIdentityScope(type);

        musicDataEntityDaoConfig = daoConfigMap.get(MusicDataEntityDao.class).clone();
        musicDataEntityDaoConfig.initIdentityScope(type);

        musicInfoDaoConfig = daoConfigMap.get(MusicInfoDao.class).clone();
        musicInfoDaoConfig.initIdentityScope(type);

        roomTempMsgBlackListEntityDaoConfig = daoConfigMap.get(RoomTempMsgBlackListEntityDao.class).clone();
        roomTempMsgBlackListEntityDaoConfig.initIdentityScope(type);

        roomTempMsgListRecordEntityDaoConfig = daoConfigMap.get(RoomTempMsgListRecordEntityDao.class).clone();
        roomTempMsgListRecordEntityDaoConfig.initIdentityScope(type);

        roomTempMsgRecordEntityDaoConfig = daoConfigMap.get(RoomTempMsgRecordEntityDao.class).clone();
        roomTempMsgRecordEntityDaoConfig.initIdentityScope(type);

        roomTempRecordEntityDaoConfig = daoConfigMap.get(RoomTempRecordEntityDao.class).clone();
        roomTempRecordEntityDaoConfig.initIdentityScope(type);

        userPayOrderEntityDaoConfig = daoConfigMap.get(UserPayOrderEntityDao.class).clone();
        userPayOrderEntityDaoConfig.initIdentityScope(type);

        blackListLightEntityDao = new BlackListLightEntityDao(blackListLightEntityDaoConfig, this);
        emojiPackageEntityDao = new EmojiPackageEntityDao(emojiPackageEntityDaoConfig, this);
        googlePaySubsOrderAssitEntityDao = new GooglePaySubsOrderAssitEntityDao(googlePaySubsOrderAssitEntityDaoConfig, this);
        miniGameAIRecordEntityDao = new MiniGameAIRecordEntityDao(miniGameAIRecordEntityDaoConfig, this);
        miniGameLaunchRecordEntityDao = new MiniGameLaunchRecordEntityDao(miniGameLaunchRecordEntityDaoConfig, this);
        miniGameRecordEntityDao = new MiniGameRecordEntityDao(miniGameRecordEntityDaoConfig, this);
        musicDataEntityDao = new MusicDataEntityDao(musicDataEntityDaoConfig, this);
        musicInfoDao = new MusicInfoDao(musicInfoDaoConfig, this);
        roomTempMsgBlackListEntityDao = new RoomTempMsgBlackListEntityDao(roomTempMsgBlackListEntityDaoConfig, this);
        roomTempMsgListRecordEntityDao = new RoomTempMsgListRecordEntityDao(roomTempMsgListRecordEntityDaoConfig, this);
        roomTempMsgRecordEntityDao = new RoomTempMsgRecordEntityDao(roomTempMsgRecordEntityDaoConfig, this);
        roomTempRecordEntityDao = new RoomTempRecordEntityDao(roomTempRecordEntityDaoConfig, this);
        userPayOrderEntityDao = new UserPayOrderEntityDao(userPayOrderEntityDaoConfig, this);

        registerDao(BlackListLightEntity.class, blackListLightEntityDao);
        registerDao(EmojiPackageEntity.class, emojiPackageEntityDao);
        registerDao(GooglePaySubsOrderAssitEntity.class, googlePaySubsOrderAssitEntityDao);
        registerDao(MiniGameAIRecordEntity.class, miniGameAIRecordEntityDao);
        registerDao(MiniGameLaunchRecordEntity.class, miniGameLaunchRecordEntityDao);
        registerDao(MiniGameRecordEntity.class, miniGameRecordEntityDao);
        registerDao(MusicDataEntity.class, musicDataEntityDao);
        registerDao(MusicInfo.class, musicInfoDao);
        registerDao(RoomTempMsgBlackListEntity.class, roomTempMsgBlackListEntityDao);
        registerDao(RoomTempMsgListRecordEntity.class, roomTempMsgListRecordEntityDao);
        registerDao(RoomTempMsgRecordEntity.class, roomTempMsgRecordEntityDao);
        registerDao(RoomTempRecordEntity.class, roomTempRecordEntityDao);
        registerDao(UserPayOrderEntity.class, userPayOrderEntityDao);
    }

    public void clear() {
        blackListLightEntityDaoConfig.clearIdentityScope();
        emojiPackageEntityDaoConfig.clearIdentityScope();
        googlePaySubsOrderAssitEntityDaoConfig.clearIdentityScope();
        miniGameAIRecordEntityDaoConfig.clearIdentityScope();
        miniGameLaunchRecordEntityDaoConfig.clearIdentityScope();
        miniGameRecordEntityDaoConfig.clearIdentityScope();
        musicDataEntityDaoConfig.clearIdentityScope();
        musicInfoDaoConfig.clearIdentityScope();
        roomTempMsgBlackListEntityDaoConfig.clearIdentityScope();
        roomTempMsgListRecordEntityDaoConfig.clearIdentityScope();
        roomTempMsgRecordEntityDaoConfig.clearIdentityScope();
        roomTempRecordEntityDaoConfig.clearIdentityScope();
        userPayOrderEntityDaoConfig.clearIdentityScope();
    }

    public BlackListLightEntityDao getBlackListLightEntityDao() {
        return blackListLightEntityDao;
    }

    public EmojiPackageEntityDao getEmojiPackageEntityDao() {
        return emojiPackageEntityDao;
    }

    public GooglePaySubsOrderAssitEntityDao getGooglePaySubsOrderAssitEntityDao() {
        return googlePaySubsOrderAssitEntityDao;
    }

    public MiniGameAIRecordEntityDao getMiniGameAIRecordEntityDao() {
        return miniGameAIRecordEntityDao;
    }

    public MiniGameLaunchRecordEntityDao getMiniGameLaunchRecordEntityDao() {
        return miniGameLaunchRecordEntityDao;
    }

    public MiniGameRecordEntityDao getMiniGameRecordEntityDao() {
        return miniGameRecordEntityDao;
    }

    public MusicDataEntityDao getMusicDataEntityDao() {
        return musicDataEntityDao;
    }

    public MusicInfoDao getMusicInfoDao() {
        return musicInfoDao;
    }

    public RoomTempMsgBlackListEntityDao getRoomTempMsgBlackListEntityDao() {
        return roomTempMsgBlackListEntityDao;
    }

    public RoomTempMsgListRecordEntityDao getRoomTempMsgListRecordEntityDao() {
        return roomTempMsgListRecordEntityDao;
    }

    public RoomTempMsgRecordEntityDao getRoomTempMsgRecordEntityDao() {
        return roomTempMsgRecordEntityDao;
    }

    public RoomTempRecordEntityDao getRoomTempRecordEntityDao() {
        return roomTempRecordEntityDao;
    }

    public UserPayOrderEntityDao getUserPayOrderEntityDao() {
        return userPayOrderEntityDao;
    }
}
