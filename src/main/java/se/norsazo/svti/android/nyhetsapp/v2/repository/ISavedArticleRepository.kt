/*
 * Contract for saving, listing, checking and deleting saved articles, where lookup and removal go
 * by article path.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

interface ISavedArticleRepository {
    fun getSavedArticles() : List<SavedArticle>
    fun isAlreadySaved(path: String) : Boolean
    fun deleteWithPath(path: String)
    fun saveArticle(vararg articles: SavedArticle)
    fun cleanAll()
}
