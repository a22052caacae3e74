/*
 * Stores a user's emotion packages as greenDAO rows and converts them to and from EmotionPackage
 * through EmotionPackageConverter. Rows are looked up by User_id plus Type. The DAO is injected
 * and may be null, in which case reads return null and writes do nothing.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.EmojiPackageEntity;
import cybemex.project.common.db.gen.EmojiPackageEntityDao;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import cybemex.project.emotion.utils.EmotionPackageConverter;

public class EmojiPackageDaoHelper implements Destroyable {

    private EmojiPackageEntityDao mEmojiPackageEntityDao;

    public EmojiPackageDaoHelper(EmojiPackageEntityDao emojiPackageEntityDao) {
        mEmojiPackageEntityDao = emojiPackageEntityDao;
    }

    /**
     * Returns one converted package per stored row. It returns null, never an empty list, when the
     * id is empty, the DAO is null or the user has no rows.
     */
    public ArrayList<EmotionPackage> getEmojiList(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        if (mEmojiPackageEntityDao != null) {
            List<EmojiPackageEntity> list = mEmojiPackageEntityDao.queryBuilder()
                    .where(EmojiPackageEntityDao.Properties.User_id.eq(userId)).build().list();
            if (!CollectionUtils.isEmpty(list)) {
                ArrayList<EmotionPackage> emotionPackages = new ArrayList<>();
                for (EmojiPackageEntity entity : list) {
                    emotionPackages.add(EmotionPackageConverter.toEmotionPackage(entity));
                }
                return emotionPackages;
            }
        }
        return null;
    }

    /**
     * Looks up the row for this user and package type. Returns null when the id is empty or the
     * DAO is missing.
     */
    public EmojiPackageEntity getEmojiEntity(String userId, String type) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (mEmojiPackageEntityDao != null) {
            return mEmojiPackageEntityDao.queryBuilder()
                    .where(EmojiPackageEntityDao.Properties.User_id.eq(userId), EmojiPackageEntityDao.Properties.Type.eq(type)).build().unique();
        }
        return null;
    }

    /**
     * Insert-or-replace by revision, for the same user and type. An equal rev leaves the stored
     * row as is. A different rev deletes it and inserts a fresh entity, and no stored row means a
     * plain insert. For example, with stored rev 3, incoming rev 3 returns early and incoming rev
     * 4 replaces the row.
     */
    public void addEmojiPackage(String userId, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (emotionPackage == null) {
            return;
        }

        if (mEmojiPackageEntityDao != null) {
            EmojiPackageEntity entity = mEmojiPackageEntityDao.queryBuilder()
                    .where(EmojiPackageEntityDao.Properties.User_id.eq(userId), EmojiPackageEntityDao.Properties.Type.eq(emotionPackage.type)).build().unique();
            if (entity != null) {
                if (entity.getRev() == emotionPackage.rev) {
                    //本地已存在当前表情包,且版本号一致则不需要添加
                    return;
                } else {
                    mEmojiPackageEntityDao.delete(entity);
                }
            }
        }

        // Reached both after a delete and when no row existed. A null result from the converter
        // skips the insert.
        EmojiPackageEntity emojiPackageEntity = EmotionPackageConverter.toEntity(emotionPackage);
        if (mEmojiPackageEntityDao != null && emojiPackageEntity != null) {
            emojiPackageEntity.setUser_id(userId);
            mEmojiPackageEntityDao.insert(emojiPackageEntity);
        }
    }

    /**
     * Deletes the row that matches the user and the package's type; nothing happens when no row
     * matches.
     */
    public void removeEmojiPackage(String userId, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (emotionPackage == null) {
            return;
        }
        if (mEmojiPackageEntityDao != null) {
            EmojiPackageEntity entity = mEmojiPackageEntityDao.queryBuilder()
                    .where(EmojiPackageEntityDao.Properties.User_id.eq(userId), EmojiPackageEntityDao.Properties.Type.eq(emotionPackage.type)).build().unique();
            if (entity != null) {
                mEmojiPackageEntityDao.delete(entity);
            }
        }
    }

    @Override
    public void destroy() {

    }
}
