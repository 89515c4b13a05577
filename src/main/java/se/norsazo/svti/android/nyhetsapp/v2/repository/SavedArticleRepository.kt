/*
 * Wraps the saved article DAO for the rest of the app. Lookups and deletes first pass their
 * argument through getPathFromSvtUrl, while saveArticle stores articles unchanged. A saved path
 * must therefore already be in the form that call produces, or later checks and deletes will not
 * match it.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import se.norsazo.svti.android.nyhetsapp.dependecy.AppComponent
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import unnamed.getPathFromSvtUrl

class SavedArticleRepository(val preferenceManager: IPreferenceManager, val db: AppComponent.AppDatabase) : ISavedArticleRepository {

    override fun isAlreadySaved(path: String): Boolean {
        return db.savedArticleDao().findByPath(path.getPathFromSvtUrl()) != null
    }

    override fun saveArticle(vararg articles: SavedArticle) {
        db.savedArticleDao().insert(*articles)
    }

    override fun getSavedArticles(): List<SavedArticle> {
        // Reverses the DAO's unordered result, so the final order depends on what the database
        // returns.
        return db.savedArticleDao().getArticles().reversed()
    }

    override fun deleteWithPath(path: String) {
        db.savedArticleDao().deleteByPath(path.getPathFromSvtUrl())
    }

    override fun cleanAll() {
        db.savedArticleDao().deleteAll()
    }
}
