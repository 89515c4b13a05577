/*
 * Hosts the main screen: it installs one navigation fragment, routes incoming intents and
 * refreshes shared services during the lifecycle. Dependencies are resolved lazily from the
 * closest DI container. handleIntent runs on first creation and on every later intent. It either
 * opens ContentActivity for a link or gives the tracker a push referrer. Other screens reach the
 * navigation fragment through the delegating methods, which do nothing while the fragment is
 * absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Referrer
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.OrvestoUtil
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.ICategoriesRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IAppUpdateService
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.activity.ConsentActivity
import se.norsazo.svti.android.nyhetsapp.view.fragment.NavigationFragment
import unnamed.applyThemeOnSystemBars
import unnamed.containsCampaignParams
import unnamed.isAnySvtUrl
import unnamed.removeParam
import unnamed.toReferrer
import viewmodels.ContentIdentifier

class MainActivity : AppCompatActivity(), DIAware {
    companion object {
        private const val PUSH_ID = "pushid"
        private const val FRAGMENT_NAVIGATION = "FRAGMENT_NAVIGATION"

        /**
         * Builds the launch intent for a push. The timestamp action makes each intent differ under
         * Intent.filterEquals. Because that action is not ACTION_VIEW, handleIntent takes its
         * push-id branch.
         */
        fun openIntent(context: Context, pushId: String? = null) =
            Intent(context, MainActivity::class.java)
                .apply {
                    action = System.currentTimeMillis().toString()
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(PUSH_ID, pushId)
                }
    }

    override val di by closestDI()

    private val abisko: IAbisko by instance()
    private val appUpdateService: IAppUpdateService by instance(arg = this)
    private val categoriesRepository: ICategoriesRepository by instance()
    private val colorService: IColorService by instance()
    private val preferenceManager: IPreferenceManager by instance()
    private val remoteConfigManager: IRemoteConfigurationManager by instance()
    private val tracker: Tracker by instance()

    /**
     * Looked up by tag on every access rather than cached, so it follows the fragment the manager
     * restores after recreation and is null before the fragment is attached.
     */
    private val navigationFragment: NavigationFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_NAVIGATION) as? NavigationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OrvestoUtil.init(this)
        // After recreation the fragment manager restores the tagged fragment itself, so adding it
        // again would stack a duplicate.
        if (navigationFragment == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NavigationFragment(), FRAGMENT_NAVIGATION).commit()
        }

        handleIntent(intent)

        // Passes a provider instead of the fragment, so the update service reads the current
        // instance, possibly null, each time it asks.
        appUpdateService.setShowUpdateStatusInterface {
            navigationFragment
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, requests the notification permission with request code 1, but
            // skips the request when the system reports that a rationale should be shown.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 1)
            }
        }

        if (remoteConfigManager.consentEnabled && !preferenceManager.consentDialogIsDismissed) {
            ConsentActivity.open(context = this)
        }
    }

    fun showRegionPicker(onSelected: (ContentIdentifier) -> Unit) {
        navigationFragment?.showRegionPicker(onSelected)
    }

    fun showLogo() {
        navigationFragment?.showLogo()
    }

    fun setTitle(title: String) {
        navigationFragment?.setTitle(title)
    }

    override fun onStart() {
        super.onStart()
        categoriesRepository.updateCategorySection()
        colorService.updateColors()
    }

    override fun onBackPressed() {
        // A null fragment or a false result falls through to the default back handling; only true
        // consumes the press.
        if (navigationFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        applyThemeOnSystemBars(colorService)
        abisko.updateExperiments()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // If scheme is svtnyheter:// or similar trim away and parse the rest.
        val uri = intent?.data?.let { uri ->
            when {
                uri.toString().contains(svtSchemeRegex) -> svtSchemeRegex.replace(uri.toString(), "")
                    .let { strippedUrl ->
                        if (strippedUrl.isAnySvtUrl()) {
                            runCatching { Uri.parse(strippedUrl) }.getOrNull()
                        } else {
                            // Do not handle this intent
                            return
                        }
                    }
                else -> uri
            }
        }

        if (intent?.action == Intent.ACTION_VIEW) {
            // Links without campaign parameters prefer the deferred app-link bundle over the data
            // URI; with neither present, nothing is opened.
            if (uri == null || !uri.containsCampaignParams()) {
                // Facebook deferred deep link
                when {
                    intent.extras?.getBundle("al_applink_data") != null -> {
                        intent.extras?.getBundle("al_applink_data")?.getString("target_url")
                            ?.let { uri ->
                                ContentActivity.open(this, uri, Referrer("app://facebook"), "fb:link")
                            }
                    }
                    uri != null -> {
                        // The caller's EXTRA_REFERRER wins; otherwise a fixed app referrer is
                        // used.
                        val referrer = intent.extras?.get(Intent.EXTRA_REFERRER)?.toString()
                            ?: "android-app://se.norsazo.svti.android.nyhetsapp/extern:link"
                        ContentActivity.open(this, uri.toString(), Referrer(referrer), "extern:link")
                    }
                }
            } else {
                // UTM parameter
                val navigationUrl = uri.removeParam("utm_").removeParam("kfx").toString()
                // The opened URL has its campaign parameters stripped, but the referrer is built
                // from the unmodified uri, so it still sees them.
                ContentActivity.open(this, navigationUrl, uri.toReferrer(), "utm:link")
            }
        } else {
            // Non-view intents carry only the push id. When it is absent nothing happens;
            // otherwise the next tracked view gets an app referrer built from it.
            val pageIdFromIntent = intent?.getStringExtra(PUSH_ID)
            pageIdFromIntent?.also {
                tracker.setReferrerForNextView(Referrer("android-app://se.norsazo.svti.android.nyhetsapp/$it", "", ""))
            }
        }
    }
}
