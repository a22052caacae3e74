package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cybemex.lib_datasource.bean.Friend;

import java.util.List;

/**
 * Friends of the signed-in user. Pages are zero-based: limit size, offset page*size.
 */
@Dao
public interface FriendDao {
    @Query("select * from Friend where id = :id")
    Friend findById(String id);

    @Query("select * from Friend order by online desc,in_top desc,in_room desc,update_time desc limit :size offset (:page*:size)")
    List<Friend> listByPage(int page, int size);

    @Query("select * from Friend where name like :text or remark like :text or uid like :text order by in_top desc,in_room desc,update_time desc limit :size offset (:page*:size)")
    List<Friend> searchPage(String text, int page, int size);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Friend... user);

    @Query("delete from Friend where id= :id")
    void delete(String id);

    @Query("delete from Friend")
    void deleteAll();

    @Update
    void update(Friend... friends);

    @Query("select * from Friend where online = 1 order by in_top desc,in_room desc,update_time desc limit :size offset (:page*:size)")
    List<Friend> listOnlinePage(int page, int size);

    @Query("select * from Friend where online = 1 order by in_top desc,in_room desc,update_time desc")
    List<Friend> listOnline();

    @Query("update Friend set online = 0 , in_room = 0")
    void setAllOffline();
}
