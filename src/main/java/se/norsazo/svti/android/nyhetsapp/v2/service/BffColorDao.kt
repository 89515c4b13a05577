/*
 * Room access for BffColor rows: inserts replace any row with the same keyId, and rows can be
 * deleted singly or all at once.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BffColorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg bffColor: BffColor)

    @Delete
    fun delete(vararg bffColor: BffColor)

    @Query("DELETE FROM BffColor")
    fun deleteAll()

    /**
     * Returns null when no row has this keyId.
     */
    @Query("SELECT * FROM BffColor WHERE keyId = :keyId LIMIT 1")
    fun findByKeyId(keyId: String) : BffColor?
}
