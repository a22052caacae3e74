package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;

/**
 * AI level and winning streak per user and game type.
 */
@Dao
public interface MiniGameAIRecordDao {
    @Insert
    long insert(MiniGameAIRecordEntity record);

    @Update
    void update(MiniGameAIRecordEntity... records);

    @Query("select * from MiniGameAIRecordEntity where user_id = :userId and game_type = :type limit 1")
    MiniGameAIRecordEntity findByUserIdAndType(String userId, String type);
}
