/*
 * Builds the app's dependency graph with Kodein and defines the Room database that the graph
 * serves. The di container holds no bindings until resetDependencies imports the view-model
 * module, then the main module, then an optional override module. Each import may override the
 * ones before it. The main module creates the database lazily as a singleton that applies the
 * three schema migrations declared at the end of the class. The migrations run in chain, so a
 * version 1 file passes through all three steps in order.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.play.core.appupdate.AppUpdateManager
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.conf.ConfigurableDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.notification.FCMManager
import se.norsazo.svti.android.nyhetsapp.notification.FirebaseSubscription
import se.norsazo.svti.android.nyhetsapp.notification.FirebaseSubscriptionDao
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.notification.INotificationTopicRepository
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryArticle
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryArticleDao
import se.norsazo.svti.android.nyhetsapp.v2.presenter.viewModelModule
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticleDao
import se.norsazo.svti.android.nyhetsapp.v2.service.BffColor
import se.norsazo.svti.android.nyhetsapp.v2.service.BffColorDao
import se.norsazo.svti.android.nyhetsapp.v2.service.appUpdateManager

class AppComponent(
    val ctx: Context,
    val application: Application,
) {
    /**
     * mutable = true lets the configuration be cleared and filled again after instances have been
     * retrieved, which is what resetDependencies relies on when it runs more than once.
     */
    val di = ConfigurableDI(mutable = true)

    /**
     * The version must equal the end version of the last migration. An older database file is
     * upgraded by chaining 1→2→3→4, and Room throws if no path leads to the current version.
     * exportSchema = false means no schema JSON is written at build time.
     */
    @Database(
        entities = [HistoryArticle::class, SavedArticle::class, BffColor::class, FirebaseSubscription::class],
        version = 4,
        exportSchema = false,
    )
    /**
     * Room generates the implementation of this class and of each abstract DAO getter. The class
     * is nested, not inner, so it holds no reference to AppComponent.
     */
    abstract class AppDatabase : RoomDatabase() {
        abstract fun historyArticleDao(): HistoryArticleDao

        abstract fun savedArticleDao(): SavedArticleDao

        abstract fun bffColorsDao(): BffColorDao

        abstract fun firebaseSubscriptionDao(): FirebaseSubscriptionDao
    }

    /**
     * allowSilentOverride lets a later binding in this block replace an earlier one for the same
     * type without an explicit override flag.
     */
    private var module = DI.Module("main module", allowSilentOverride = true) {
        // The type is inferred as AppDatabase, and the builder runs only on first retrieval, so
        // every consumer shares one instance. allowMainThreadQueries stops Room from throwing when
        // DAO calls are made on the main thread.
        bindSingleton {
            // This lambda reads MIGRATION_1_2 to MIGRATION_3_4, which are declared below it, so
            // resolve AppDatabase only after the constructor has finished or those fields are
            // still null.
            Room
                .databaseBuilder(
                    ctx.applicationContext,
                    AppDatabase::class.java,
                    "svt-nyheter-db",
                )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .allowMainThreadQueries()
                .build()
        }

        // The three instance calls resolve when IFCMManager is first requested. IPreferenceManager
        // and INotificationTopicRepository must therefore be bound by the bindings below or by an
        // override module by then.
        bindSingleton<IFCMManager> {
            FCMManager(
                instance<IPreferenceManager>(),
                instance<INotificationTopicRepository>(),
                instance<AppDatabase>()
            )
        }

        // Each binding class receives this builder, and some also receive the component. The class
        // is invoked, and its result is registered with no tag and no explicit override setting.
        Bind(null, null, ContextBinding(this, this@AppComponent)())
        Bind(null, null, ApplicationBinding(this, this@AppComponent)())
        Bind(null, null, BffJsonBinding(this)())
        Bind(null, null, PreferenceManagerBinding(this)())
        Bind(null, null, RemoteConfigurationManagerBinding(this)())
        Bind(null, null, UrlResolverBinding(this)())
        Bind(null, null, OkHttpFetcherBinding(this)())
        Bind(null, null, ColorServiceBinding(this)())
        Bind(null, null, TrackerBinding(this, this@AppComponent)())
        Bind(null, null, AbiskoBinding(this)())
        Bind(null, null, KilkayaTrackerBinding(this)())
        Bind(null, null, AnalyticsBinding(this)())
        Bind(null, null, AppSdkBinding(this, this@AppComponent)())
        Bind(null, null, HelixVideoTrackingBinding(this)())
        Bind(null, null, VideoPlayerCoordinatorBinding(this)())
        Bind(null, null, ContentRepositoryBinding(this)())
        Bind(null, null, CategoriesRepositoryBinding(this)())
        Bind(null, null, LocalFeedRepositoryBinding(this)())
        Bind(null, null, LatestNewsRepositoryBinding(this)())
        Bind(null, null, SearchRepositoryBinding(this)())
        Bind(null, null, SavedArticleRepositoryBinding(this)())
        Bind(null, null, HistoryRepositoryBinding(this)())
        Bind(null, null, NotificationTopicBinding(this)())
        Bind(null, null, ItemMapperBinding(this)())
        Bind(null, null, RouterBinding(this)())
        Bind(null, null, BottomNavigationRouterBinding(this)())
        Bind(null, null, AppUpdateServiceBinding(this)())
        // This binding gets the Context passed to the constructor, not ctx.applicationContext as
        // the database does.
        bindSingleton<AppUpdateManager> { appUpdateManager(ctx) }
    }

    /**
     * Import order decides which binding wins: a type bound by overrideModules replaces the one
     * from module, which replaces the one from viewModelModule. For example, a module that binds
     * IFCMManager to a test double makes later instance<IFCMManager>() calls return that double.
     */
    fun resetDependencies(overrideModules: DI.Module? = null) {
        // Clearing first means bindings from an earlier call do not linger. With no override
        // module, the graph holds only the two fixed modules.
        di.clear()

        di.addImport(viewModelModule, allowOverride = true)
        di.addImport(module, allowOverride = true)

        overrideModules
            ?.let { di.addImport(it, allowOverride = true) }
    }

    /**
     * Brings the tables that the migrations above leave (historyarticle, savedarticle with their
     * snake_case columns, firebasesubscriptions keyed by topic alone) to the entities' tables.
     */
    private val MIGRATION_3_4 = object : Migration(3, 4) {
        // Each old table is copied into its new table and then dropped. Room checks the resulting
        // tables against the entities after migrating and throws on a mismatch.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE history_articles (articleId TEXT NOT NULL, title TEXT NOT NULL, " +
                    "path TEXT NOT NULL, readDate INTEGER, imageUrl TEXT, PRIMARY KEY(articleId))"
            )
            // The SELECT renames read_date to readDate. articleId was already the primary key, so
            // no copied row can conflict.
            database.execSQL(
                "INSERT INTO history_articles (articleId, title, path, readDate, imageUrl) " +
                    "SELECT articleId, title, path, read_date, imageUrl FROM historyarticle"
            )
            database.execSQL("DROP TABLE historyarticle")
            database.execSQL(
                "CREATE TABLE saved_articles (path TEXT NOT NULL, title TEXT NOT NULL, " +
                    "section TEXT, isVideo INTEGER NOT NULL, imageUrl TEXT, PRIMARY KEY(path))"
            )
            // is_video becomes isVideo and image_url becomes imageUrl. Rows stay keyed by path as
            // before.
            database.execSQL(
                "INSERT INTO saved_articles (path, title, section, isVideo, imageUrl) " +
                    "SELECT path, title, section, is_video, image_url FROM savedarticle"
            )
            database.execSQL("DROP TABLE savedarticle")
            // The key widens to (firebase_topic_id, env), so a topic can hold one row per env. The
            // old rows were unique on the topic alone, so copying them cannot collide.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `FirebaseSubscription` (`firebase_topic_id` TEXT NOT NULL, " +
                    "`displayName` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `env` INTEGER NOT NULL, " +
                    "`topicId` TEXT NOT NULL, PRIMARY KEY(`firebase_topic_id`, `env`))"
            )
            // No target columns are named, so the SELECT list must follow the new table's column
            // order: firebaseTopicId goes into firebase_topic_id, then displayName, isSubscribed,
            // env and topicId in turn.
            database.execSQL(
                "INSERT INTO FirebaseSubscription SELECT firebaseTopicId, displayName, isSubscribed, env, topicId " +
                    "FROM firebasesubscriptions"
            )
            database.execSQL("DROP TABLE firebasesubscriptions")
            // This table starts empty, because none of the earlier migrations creates a colour
            // table to copy from.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `BffColor` (`colorName` TEXT NOT NULL, `theme` TEXT NOT NULL, " +
                    "`hex` TEXT NOT NULL, `keyId` TEXT NOT NULL, PRIMARY KEY(`keyId`))"
            )
        }
    }

    /**
     * Only adds the subscriptions table, keyed by firebaseTopicId alone. There is no data to move,
     * so the table starts empty until MIGRATION_3_4 copies it.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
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
                // Both calls pass every column the table has after this step, plus its primary
                // key. MIGRATION_3_4 reads these exact column names, so renaming any of them here
                // breaks that later copy.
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

                // savedarticle keeps path as its key and its snake_case is_video and image_url
                // columns until the step to version 4 renames them.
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
