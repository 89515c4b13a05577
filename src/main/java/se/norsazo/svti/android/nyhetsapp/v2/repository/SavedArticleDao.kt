/*
 * Room data access for saved articles, where path is the key. Inserting an article whose path
 * already exists replaces the stored row.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SavedArticleDao {

    /**
     * There is no ORDER BY, so the row order is whatever the database returns.
     */
    @Query("SELECT * FROM saved_articles")
    fun getArticles(): List<SavedArticle>

    @Query("SELECT * FROM saved_articles WHERE path = :path LIMIT 1")
    fun findByPath(path: String) : SavedArticle?

    @Query("DELETE FROM saved_articles WHERE path = :path")
    fun deleteByPath(path: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg article: SavedArticle)

    @Query("DELETE FROM saved_articles")
    fun deleteAll()
}
