/*
 * Room row for a read article, keyed by articleId, with a nullable readDate used for ordering and
 * pruning history.
 */
package se.norsazo.svti.android.nyhetsapp.v2.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history_articles")
data class HistoryArticle(
    @PrimaryKey var articleId: String,
    @ColumnInfo(name = "title") var title: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "imageUrl") var imageUrl: String?,
    @ColumnInfo(name = "readDate") var readDate: Long?
)
