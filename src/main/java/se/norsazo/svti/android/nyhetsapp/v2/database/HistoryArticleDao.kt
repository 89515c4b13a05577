/*
 * Room access to history_articles: reading and pruning by readDate, inserting with replacement,
 * deleting, and looking up one article by id.
 */
package se.norsazo.svti.android.nyhetsapp.v2.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HistoryArticleDao {

    /**
     * Strictly newer than date, newest first; rows with a null readDate never match here or in the
     * delete below.
     */
    @Query("SELECT * FROM history_articles WHERE readDate > :date ORDER BY readDate DESC")
    fun getWithDate(date: Long) : List<HistoryArticle>

    @Query("DELETE FROM history_articles WHERE readDate < :date")
    fun deleteOlderThan(date: Long)

    /**
     * REPLACE makes inserting an already stored articleId overwrite that row, e.g. updating its
     * readDate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg colors: HistoryArticle)

    @Delete
    fun delete(vararg colors: HistoryArticle)

    @Query("DELETE FROM history_articles")
    fun deleteAll()

    @Query("SELECT * FROM history_articles WHERE articleId IS (:articleId) LIMIT 1")
    fun findByKeyId(articleId: String): HistoryArticle
}
