package se.norsazo.svti.android.nyhetsapp.dependecy

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.conf.ConfigurableDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.notification.FCMManager
import se.norsazo.svti.android.nyhetsapp.notification.FirebaseSubscriptionDao
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.notification.INotificationTopicRepository
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryArticleDao
import se.norsazo.svti.android.nyhetsapp.v2.presenter.viewModelModule
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticleDao
import se.norsazo.svti.android.nyhetsapp.v2.service.BffColorDao

class AppComponent(
    val ctx: Context,
    private val application: Application,
) {
    /**
     * Mutable so resetDependencies can clear and re-import modules even after instances have been
     * retrieved.
     */
    val di = ConfigurableDI(mutable = true)

    abstract class AppDatabase : RoomDatabase() {
        abstract fun historyArticleDao(): HistoryArticleDao

        abstract fun savedArticleDao(): SavedArticleDao

        abstract fun bffColorsDao(): BffColorDao

        abstract fun firebaseSubscriptionDao(): FirebaseSubscriptionDao
    }

    private var module = DI.Module("main module", allowSilentOverride = true) {
        bindSingleton {
            // This lambda reads MIGRATION_1_2 and MIGRATION_2_3, which are declared below it, so
            // resolve AppDatabase only after the constructor has finished or those fields are
            // still null.
            Room
                .databaseBuilder(
                    ctx.applicationContext,
                    AppDatabase::class.java,
                    "svt-nyheter-db",
                )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .allowMainThreadQueries()
                .build()
        }

        bindSingleton<IFCMManager> {
            FCMManager(
                instance<IPreferenceManager>(),
                instance<INotificationTopicRepository>(),
                instance<AppDatabase>()
            )
        }
    }

    /**
     * Clearing first drops any earlier overrides. Overrides are imported last so their bindings
     * replace the defaults.
     */
    fun resetDependencies(overrideModules: DI.Module? = null) {
        di.clear()

        di.addImport(viewModelModule, allowOverride = true)
        di.addImport(module, allowOverride = true)

        overrideModules
            ?.let { di.addImport(it, allowOverride = true) }
    }

    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These columns must match what Room expects for the mapped entity, or schema
            // validation fails after migrating.
            database.execSQL(
                """
                    CREATE TABLE firebasesubscriptions (
                        firebaseTopicId TEXT PRIMARY KEY NOT NULL,
                        displayName TEXT NOT NULL,
                        isSubscribed INTEGER NOT NULL,
                        env INTEGER NOT NULL,
                        topicId TEXT NOT NULL
                    )
                """.trimIndent()
            )
        }
    }

    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            with(DbMigrationHelper) {
                // Rebuilds historyarticle keyed on articleId. savedarticle below is keyed on path.
                database.alterTable(
                    tableName = "historyarticle",
                    newColumns = mapOf(
                        toExisting("articleId TEXT NOT NULL"),
                        toExisting("title TEXT NOT NULL"),
                        toExisting("path TEXT NOT NULL"),
                        toExisting("read_date INTEGER"),
                        toNothing("imageUrl TEXT")
                    ),
                    primaryKey = listOf("articleId")
                )

                database.alterTable(
                    tableName = "savedarticle",
                    newColumns = mapOf(
                        toExisting("path TEXT NOT NULL"),
                        toExisting("title TEXT NOT NULL"),
                        toExisting("section TEXT"),
                        toExisting("is_video INTEGER NOT NULL"),
                        toExisting("image_url TEXT"),
                    ),
                    primaryKey = listOf("path")
                )
            }
        }
    }
}
