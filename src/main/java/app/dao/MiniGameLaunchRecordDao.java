package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;

import java.util.List;

/**
 * Launch description (json) of a mini game per user and game type.
 */
@Dao
public interface MiniGameLaunchRecordDao {
    @Insert
    long insert(MiniGameLaunchRecordEntity mini);

    @Delete
    void delete(MiniGameLaunchRecordEntity mini);

    @Update
    void update(MiniGameLaunchRecordEntity... mini);

    @Query("select * from MiniGameLaunchRecordEntity where user_id=:userId")
    List<MiniGameLaunchRecordEntity> listByUserId(String userId);

    @Query("select * from MiniGameLaunchRecordEntity where user_id =:userId and game_type=:type limit 1")
    MiniGameLaunchRecordEntity findByUserIdAndType(String userId, String type);
}
