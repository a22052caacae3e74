/*
 * Declares Room operations on the EmojiBean table for ItemEntity rows keyed by user_id: listing a
 * user's rows, fetching one by type, inserting and deleting.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.chat.model.ItemEntity;

import java.util.List;

@Dao
public interface EmojiDao {
    @Query("select * from EmojiBean where user_id=:userId")
    List<ItemEntity> getEmojisByUser(String userId);
    /**
     * Returns the new row's rowid.
     */
    @Insert
    long insertEmoji(ItemEntity itemBean);

    @Query("select * from EmojiBean where user_id =:userId and type=:type limit 1")
    ItemEntity getEmojiByUserAndType(String userId, String type);
    @Delete
    void deleteEmoji(ItemEntity itemBean);
}
