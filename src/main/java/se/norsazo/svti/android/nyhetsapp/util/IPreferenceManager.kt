/*
 * Declares the settings and saved state the app reads and writes: theme, regions, notification
 * groups, server environment, start page, followed tags, experiment overrides and read articles.
 * Most are plain properties. Tags and read articles also have methods to add, remove and query
 * entries.
 */
package se.norsazo.svti.android.nyhetsapp.util

import se.norsazo.experiment.Experiment
import se.norsazo.svti.android.nyhetsapp.model.Tag
import se.norsazo.svti.android.nyhetsapp.notification.BffNotificationGroup
import se.norsazo.svti.android.nyhetsapp.view.fragment.CategorySection
import viewmodels.ContentIdentifier
import java.util.HashSet

/**
 * The app's stored settings and state; PreferenceManager keeps them in SharedPreferences.
 */
interface IPreferenceManager {
    fun clearAll()
    val systemTheme: String
    /**
     * isDarkMode is true only when this equals "dark"; it treats every other value as not dark.
     */
    var theme: String
    val rawThemeVaule: String
    var isAnalyticsToastEnabled: Boolean
    var historyEnabled: Boolean
    var categorySection: CategorySection
    var lokalFeedsFallbacks: List<ContentIdentifier>
    var localRegion: String
    var localRegionName: String
    var recentLocalRegions: List<String>
    var notificationGroups: List<BffNotificationGroup>
    var notificationSettingsInfo: String?
    var userCancelledUpdatePromptForVersion: Int?
    var dismissedSections: Set<String>
    var isVideoPlayerMuted: Boolean
    var notificationSectionsStage: List<BffNotificationGroup>
    var debugNotisUrl: String
    var userOverRiddenLogTree: Boolean
    var pollList: List<String>
    var isNotificationEnabled: Boolean
    var isNotificationSoundEnabled: Boolean
    var isDisasterEnabled: Boolean
    /**
     * Holds an EnvSetting value: 0 for production, 1 for stage, 2 for dev.
     */
    var env: Int
    val isProductionApi: Boolean
    /**
     * Holds a StartTab value from 0 to 3.
     */
    var selectedStartPage: Int
    var prodServerStructure: String
    var stageServerStructure: String
    var stageSelectedLocalTopics: HashSet<String>?
    var prodSelectedLocalTopics: HashSet<String>?
    var prevAndroidVersion: Int
    var prevVersion: Int
    var prevVersionName: String
    var kilkayaClientId: String
    var consentDialogIsDismissed: Boolean
    /**
     * Tag's fields are both nullable and default to null, so a Tag with neither identifier nor
     * scheme is still a valid argument.
     */
    fun addFollowedTag(tag: Tag?)
    fun removeFollowedTag(tag: Tag?)
    fun isTagFollowed(tag: Tag?): Boolean
    var followedTags: MutableList<Tag>
    var isCleanInstall: Boolean
    var selectedCategory: String?
    var allowTracking: Boolean
    var abiskoOverrides: Set<Experiment>?
    var contextualOnboarding: Set<String>
    /**
     * Read state is kept per slug, and clearReadArticles forgets every slug.
     */
    fun markArticleRead(slug: String)
    fun isArticleRead(slug: String): Boolean
    fun clearReadArticles()
}
