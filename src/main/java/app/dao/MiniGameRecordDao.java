/*
 * Declares the Room operations on mini-game records, which are looked up by user id, game type and
 * game record id. MiniGameRecordDaoImpl carries them out.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import java.util.List;

@Dao
public interface MiniGameRecordDao{
  /**
   * Returns the new row id. No conflict strategy is given, so a constraint clash aborts the
   * insert.
   */
  @Insert
  long insert(MiniGameRecordEntity mini);

  @Delete
  void delete(MiniGameRecordEntity mini);

  //找出这个人的所有小游戏
  @Query("select * from MiniGameRecordEntity where user_id=:userId")
  List<MiniGameRecordEntity> queryByUserId(String userId);

  //找出这个人特定类型的一条游戏记录
  @Query("select * from MiniGameRecordEntity where user_id =:userId and game_type=:type limit 1")
  List<MiniGameRecordEntity> queryByUserIdAndType(String userId,String type);

  //找出这个人的一条具体的游戏记录
  @Query("select * from MiniGameRecordEntity where user_id =:userId and game_record_id=:gameId and game_type=:type limit 1")
  MiniGameRecordEntity queryByUserIdGameRecordIdAndType(String userId,String gameId,String type);

}
