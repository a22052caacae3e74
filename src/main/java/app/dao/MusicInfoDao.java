/*
 * Declares Room access for MusicInfo rows, found by id or by oId, with whole-row writes and an
 * update that changes only the alias.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.List;

@Dao
public interface MusicInfoDao {
    /**
     * REPLACE deletes any row that clashes on a unique key and inserts this one, so an existing
     * record is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MusicInfo bean);

    @Update
    void update(MusicInfo bean);

    @Delete
    void delete(MusicInfo bean);

    @Query("select * from MusicInfo")
    List<MusicInfo> queryAll();

    @Query("select * from MusicInfo where id = :id")
    MusicInfo queryById(String id);

    @Query("select * from MusicInfo where oId = :oId")
    MusicInfo query(String oId);

    @Query("update MusicInfo set alias = :name where oId = :oId")
    void updateAliasByOId(String name, String oId);
}
