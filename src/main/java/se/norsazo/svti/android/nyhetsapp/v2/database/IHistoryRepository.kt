package se.norsazo.svti.android.nyhetsapp.v2.database

/**
 * The articles the user has read, newest first.
 */
interface IHistoryRepository {
    fun saveArticle(path: String, title: String, resourcePath: String, imageUrl: String?)

    fun getHistory(): List<HistoryArticle>

    fun cleanHistory()
}
