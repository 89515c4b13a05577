/*
 * Starts the app process: it sets up Firebase, the Kodein graph built by AppComponent, remote
 * config, the HTTP fetcher's user agent and disk cache, push topic subscriptions, the tracker and
 * the night mode from the stored theme. The instance() properties read from di, so they resolve
 * only after onCreate has set appContext and reset the dependencies. The class also registers with
 * ProcessLifecycleOwner, so whole-app resume and pause events reach foregrounded and backgrounded.
 * Stored version values are read for topic switching before updatePreferencesValues overwrites
 * them.
 */
package se.norsazo.svti.android.nyhetsapp.util

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.dependecy.AppComponent
import se.norsazo.svti.android.nyhetsapp.notification.FirebaseSubscription
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.getAnalytics

class SvtApplication : MultiDexApplication(), DIAware, LifecycleObserver {

    /**
     * Taken lazily from appComponent; each instance() property below resolves through this graph
     * on its first read.
     */
    override val di: DI by lazy {
        appComponent.di
    }

    val appComponent: AppComponent by lazy {
        AppComponent(this, this)
    }

    val preferenceManager: IPreferenceManager by instance()
    val remoteConfigurationManager: IRemoteConfigurationManager by instance()
    val colorService: IColorService by instance()
    private val fcmManager: IFCMManager by instance()

    companion object {
        init {
            // Runs once when the class is loaded, ahead of onCreate, so AppCompat can load vector
            // drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        // Set at the start of onCreate; reading it earlier throws
        // UninitializedPropertyAccessException.
        @JvmStatic
        lateinit var appContext: Context
    }

    /**
     * Stays null until onCreate resolves it, and the lifecycle callbacks use ?. so they skip
     * tracking until then.
     */
    var tracker: Tracker? = null

    override fun onCreate() {
        super.onCreate()
        appContext = this
        FirebaseApp.initializeApp(applicationContext)
        appComponent.resetDependencies()

        remoteConfigurationManager.refreshRemoteConfig()
        preferenceManager.prevVersion = 2012016244
        // From here on, resume and pause events of the whole process call foregrounded and
        // backgrounded.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Log.d("APPLICATION", "Creating SvtApplication")

        OkHttpFetcher.userAgent = "Android ${android.os.Build.VERSION.RELEASE}; app 2012016244; api 11 "
        // Created on first launch and reused on later ones.
        val cacheDirectory = File(filesDir, "okhttp_cache")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        OkHttpFetcher.cacheDirectory = cacheDirectory
        updatePreferencesValues()
        fcmManager.cacheNotificationSections(preferenceManager.env)

        tracker = di.direct.instance<Tracker>()
        getAnalytics().trackPushList()

        // Any other stored value leaves the current default night mode unchanged.
        when (preferenceManager.theme) {
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> {
            }
        }
    }

    /**
     * The version values are stored only after subscribeOnAppSpecificTopics has copied the
     * previous ones, so topic switching compares old values with new ones.
     */
    private fun updatePreferencesValues() {
        val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)

        val currentVersionName = packageInfo.versionName
        if (preferenceManager.isCleanInstall) {
            fcmManager.autoSubscribe()
        }
        subscribeOnAppSpecificTopics()
        preferenceManager.prevVersion = 2012016244
        preferenceManager.prevVersionName = currentVersionName!!
        preferenceManager.prevAndroidVersion = Build.VERSION.SDK_INT
    }

    private fun subscribeOnAppSpecificTopics() {
        // These are read before the launch because the caller overwrites them straight after this
        // returns, while the coroutine runs later on the main thread.
        val prevVersionName = preferenceManager.prevVersionName
        val prevAndroidVersion = preferenceManager.prevAndroidVersion
        // Launched on the main dispatcher and not awaited, so updatePreferencesValues continues
        // without waiting for it.
        GlobalScope.launch(Dispatchers.Main) {
            val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            val currentVersionName = packageInfo.versionName
            val currentAndroidVersion = Build.VERSION.SDK_INT
            val prefix = applicationContext?.resources?.getString(R.string.app_prefix)
            // With prefix P, previous name 5.1 and current name 5.2, this leaves
            // P.android.app_version.5.1 and joins P.android.app_version.5.2.
            if (!(prevVersionName == currentVersionName)) {
                subscribeAndUnsubscribe(
                        "$prefix.android.app_version.$currentVersionName",
                        "$prefix.android.app_version.${prevVersionName}"
                )
            }
            if (!(prevAndroidVersion == currentAndroidVersion)) {
                subscribeAndUnsubscribe(
                        "$prefix.android.os_version.$currentAndroidVersion",
                        "$prefix.android.os_version.${prevAndroidVersion}"
                )
            }
            // This runs on every launch; when nothing changed, the old and new topics are equal
            // and the subscribe calls are issued after the unsubscribe calls.
            subscribeAndUnsubscribe(
                    "$prefix.android.os_version.$currentAndroidVersion.app_version.$currentVersionName",
                    "$prefix.android.os_version.${prevAndroidVersion}.app_version.${prevVersionName}"
            )
        }
    }

    /**
     * The old topic gets false and the new topic gets true, each in both PROD and STAGE, and the
     * old topic is always sent first.
     */
    private fun subscribeAndUnsubscribe(newTopic: String, oldTopic: String) {
        fcmManager.subscribeToTopic(FirebaseSubscription(oldTopic, oldTopic, false, EnvSetting.PROD.value, "appSpecificTopic"))
        fcmManager.subscribeToTopic(FirebaseSubscription(oldTopic, oldTopic, false, EnvSetting.STAGE.value, "appSpecificTopic"))
        fcmManager.subscribeToTopic(FirebaseSubscription(newTopic, newTopic, true, EnvSetting.PROD.value, "appSpecificTopic"))
        fcmManager.subscribeToTopic(FirebaseSubscription(newTopic, newTopic, true, EnvSetting.STAGE.value, "appSpecificTopic"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun foregrounded() {
        tracker?.inForeground()
        getAnalytics().trackPushList()
        getAnalytics().trackSettingsState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun backgrounded() {
        tracker?.inBackground()
    }
}
