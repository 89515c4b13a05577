/*
 * Builds a version 2 database file by hand, with one history row and one saved-article row, and
 * then rebuilds the app's dependencies so that the app opens that file. The test then checks that
 * the repositories return both rows. The app's open database is closed and the file deleted first,
 * so the hand-made schema is the only one on disk.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    @Test
    fun aVersionTwoDatabaseOpensMigratedWithItsSavedArticlesAndHistory() {
        val app = RuntimeEnvironment.getApplication() as SvtApplication
        // Closes the database handle held by the DI container before the file is deleted under it.
        app.di.direct.instance<AppComponent.AppDatabase>().close()
        app.deleteDatabase("svt-nyheter-db")
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("svt-nyheter-db"), null).apply {
            execSQL("CREATE TABLE historyarticle (articleId TEXT NOT NULL, title TEXT NOT NULL, path TEXT NOT NULL, read_date INTEGER, imageUrl TEXT, PRIMARY KEY(articleId))")
            execSQL("CREATE TABLE savedarticle (path TEXT NOT NULL, title TEXT NOT NULL, section TEXT, is_video INTEGER NOT NULL, image_url TEXT, PRIMARY KEY(path))")
            execSQL("INSERT INTO historyarticle VALUES (?, ?, ?, ?, ?)", arrayOf("1", "Läst", "/nyheter/inrikes/last", System.currentTimeMillis(), null))
            execSQL("INSERT INTO savedarticle VALUES (?, ?, ?, ?, ?)", arrayOf("/nyheter/sparad", "Sparad", "Inrikes", 1, "https://img.example/a.jpg"))
            // Stamps the file's schema version as 2, so the app opens it as an older version
            // rather than a fresh one.
            version = 2
            close()
        }
        // Rebuilds the bindings so that the lookups below get instances that open the file written
        // above.
        app.appComponent.resetDependencies()

        val saved = app.di.direct.instance<ISavedArticleRepository>().getSavedArticles()
        // The savedarticle columns map in order onto SavedArticle, and is_video stored as 1 comes
        // back as true.
        assertEquals(listOf(SavedArticle("/nyheter/sparad", "Sparad", "Inrikes", true, "https://img.example/a.jpg")), saved)
        assertEquals(listOf("Läst"), app.di.direct.instance<IHistoryRepository>().getHistory().map { it.title })
    }
}
