/*
 * Stores emotion packages per user id and package type, converting between EmotionPackage and
 * ItemEntity rows through EmotionPackageConverter and the emoji DAO from AppDatabase. Every write
 * first looks up the row for (uid, type); adding replaces an outdated row by deleting it and
 * inserting a fresh one, and removing deletes only a row that is found. Reads turn each stored row
 * for a user back into a package.
 */
package app.database;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.database.AppDatabase;

import app.chat.model.ItemEntity;
import app.dao.EmojiDao;
import app.emotion.EmotionPackageConverter;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class EmojiDaoHelper {
    public final static String TAG = "EmojiDaoHelper";
    public final EmojiDao emojiDao;

    public EmojiDaoHelper() {
        emojiDao = AppDatabase.getInstance().getEmojiDao();
    }

    /**
     * A blank uid or a null package is ignored. A package not stored yet is inserted; a stored
     * one is replaced only when its revision differs from emotionPackage.rev.
     */
    public void addEmojiPackage(String uid, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(uid)) return;
        if (emotionPackage == null) return;
        ItemEntity entity = emojiDao.getEmojiByUserAndType(uid, emotionPackage.type);
        // Example: a stored revision of 3 and an incoming rev of 4 deletes the old row and inserts
        // the new one, while equal revisions write nothing.
        if (entity == null || entity.getRevision() != emotionPackage.rev) {
            // 有这个表情包数据，但是老旧了
            // 删除掉
            if (entity != null) emojiDao.deleteEmoji(entity);
            // 增加新的表情包
            ItemEntity entity1 = EmotionPackageConverter.toRecord(emotionPackage);
            // The row id is only logged; callers get no signal that the insert failed.
            long res = emojiDao.insertEmoji(entity1);
            Logger2.d(TAG, "addEmojiPackage: " + res);
        }
    }

    /**
     * There is no blank-uid guard here, and the result is null when no row matches.
     */
    public ItemEntity getEmoji(String uid, String type) {
        ItemEntity res = emojiDao.getEmojiByUserAndType(uid, type);
        Logger2.d(TAG, "getEmoji: " + res);
        return res;
    }

    // 获取该用户所有表情包
    public List<EmotionPackage> getEmojiPackages(String uid) {
        List<ItemEntity> entityList = emojiDao.getEmojisByUser(uid);
        List<EmotionPackage> packages = new ArrayList<>();
        for (ItemEntity item : entityList) {
            // The result keeps the DAO's row order; no stored rows gives an empty list.
            packages.add(EmotionPackageConverter.parsePackage(item));
        }
        return packages;
    }

    public void removeEmojiPackage(String uid, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(uid)) return;
        if (emotionPackage == null) return;
        // If no row exists for this type, nothing is written.
        ItemEntity entity = emojiDao.getEmojiByUserAndType(uid, emotionPackage.type);
        if (entity != null) {
            emojiDao.deleteEmoji(entity);
        }
    }
}
