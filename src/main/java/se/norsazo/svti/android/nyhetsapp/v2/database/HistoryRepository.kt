/*
 * Records read articles in the database and returns those from the last 30 days. saveArticle
 * writes only when both the history preference and the tracking preference are on, and stamps each
 * row with the current time. getHistory deletes rows older than the cutoff before it reads from
 * that cutoff, and cleanHistory empties the table.
 */
package se.norsazo.svti.android.nyhetsapp.v2.database

import se.norsazo.svti.android.nyhetsapp.dependecy.AppComponent
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import java.util.concurrent.TimeUnit

/**
 * Keeps what was read in the last 30 days, and writes only while history is on and tracking is
 * allowed.
 */
class HistoryRepository(
    private val preferenceManager: IPreferenceManager,
    private val database: AppComponent.AppDatabase,
) : IHistoryRepository {
    private val dao: HistoryArticleDao
        get() = database.historyArticleDao()

    override fun saveArticle(path: String, title: String, resourcePath: String, imageUrl: String?) {
        if (!preferenceManager.historyEnabled || !preferenceManager.allowTracking) return
        dao.insertAll(HistoryArticle(path, title, resourcePath, imageUrl, System.currentTimeMillis()))
    }

    override fun getHistory(): List<HistoryArticle> {
        // The cutoff is 30 × 86,400,000 = 2,592,000,000 ms before now.
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        dao.deleteOlderThan(oldest)
        return dao.getWithDate(oldest)
    }

    override fun cleanHistory() {
        dao.deleteAll()
    }
}
