package cybemex.project.music.repository

import cybemex.project.common.room.dao.SongSheetStateDao
import cybemex.project.common.room.entity.SongSheetStateEntity

/**
 * When each of the user's play lists was synced to the phone, through one shared
 * SongSheetStateDao; every call answers null without touching storage when that DAO is null.
 */
class SheetRepository private constructor(private val sheetDao: SongSheetStateDao?) {

    suspend fun getSheet(userId: String, plistId: Int): SongSheetStateEntity? = sheetDao?.getSheet(userId, plistId)

    suspend fun insertSheet(sheet: SongSheetStateEntity): Long? = sheetDao?.insertSheet(sheet)

    suspend fun deleteSheet(userId: String, plistId: Int): Int? = sheetDao?.deleteSheet(userId, plistId)

    companion object {
        @Volatile
        private var INSTANCE: SheetRepository? = null

        fun getInstance(sheetDao: SongSheetStateDao?): SheetRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SheetRepository(sheetDao).also { INSTANCE = it }
            }
    }
}
