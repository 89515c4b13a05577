/*
 * Hosts one screen, picked from InternalRoute by an intent extra, under a toolbar with a back
 * button, a title and a settings icon. onCreate inflates the binding, applies colors, wires the
 * back button to onBackPressed and the settings icon to the router, then calls handleFragment.
 * handleFragment copies every intent extra into the chosen fragment's arguments, sets the title
 * and places the fragment in R.id.content. Colors from the color service are applied again on
 * every onResume.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.InternalRoute
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityBackBtnWithTitleBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.fragment.ConsentSettingsFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.GroupedTopicsFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.HistoryFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.HistorySettingsFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.NotificationSettingsFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.SavedArticlesFragment
import unnamed.applyThemeOnSystemBars

class BackBtnWithTitleActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()

    private val colorService: IColorService by instance()
    private val preferenceManager: IPreferenceManager by instance()
    /**
     * Lazy, so the router is built on first use with this activity wrapped in RouterParams as its
     * argument.
     */
    private val router: IRouter by lazy {
        di.direct.directDI.instance<RouterParams, IRouter>(arg = RouterParams(this))
    }

    private lateinit var binding: ActivityBackBtnWithTitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBackBtnWithTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyRelevantColors()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The default action bar title is hidden because the title is shown in
        // binding.toolbarTitle instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val backBtn = findViewById<View>(R.id.backBtn)
        backBtn.setOnClickListener {
            onBackPressed()
        }

        binding.settings.setOnClickListener {
            router.route(InternalRoute.HISTORY_SETTINGS)
        }

        handleFragment()
    }

    private fun setTitle(title: String) {
        this.binding.toolbarTitle.text = title
    }

    override fun onResume() {
        super.onResume()
        applyRelevantColors()
    }

    /**
     * Colors every toolbar part and the system bars from colorService, using the
     * "primaryBackground", "primaryDivider" and "primaryIconText" keys.
     */
    fun applyRelevantColors() {
        applyThemeOnSystemBars(colorService)
        binding.toolbarContainer.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.appbar.setBackgroundColor(colorService.getColor("primaryDivider"))
        binding.toolbarTitle.setTextColor(colorService.getColor("primaryIconText"))
        binding.toolbarWithTitle.backBtn.setColorFilter(colorService.getColor("primaryIconText"))
        binding.settings.setColorFilter(colorService.getColor("primaryIconText"))
    }

    private fun handleFragment() {
        val transaction = supportFragmentManager.beginTransaction()

        val args = Bundle()
        if (intent != null && intent.extras != null) {
            args.putAll(intent.extras)
        }

        // A missing extra falls back to SAVED, but a string that names no InternalRoute constant
        // makes valueOf throw IllegalArgumentException.
        val route = InternalRoute.valueOf(intent.extras?.getString(EXTRA_FRAGMENT) ?: InternalRoute.SAVED.name)

        // Only the HISTORY route makes the settings icon visible here, and that icon routes to
        // HISTORY_SETTINGS.
        if (route == InternalRoute.HISTORY) {
            binding.settings.visibility = View.VISIBLE
        }

        // Used as an expression, this when must cover every InternalRoute constant, so adding a
        // route requires adding a branch here.
        val fragment = when (route) {
            InternalRoute.SAVED -> {
                // Default.
                SavedArticlesFragment()
            }
            InternalRoute.HISTORY -> {
                HistoryFragment()
            }
            InternalRoute.NOTIFICATIONS -> {
                NotificationSettingsFragment()
            }
            InternalRoute.NOTIFICATION_TOPIC_LIST -> {
                GroupedTopicsFragment()
            }
            InternalRoute.HISTORY_SETTINGS -> {
                HistorySettingsFragment()
            }
            InternalRoute.INTEGRITY -> {
                ConsentSettingsFragment()
            }
        }
        // Title precedence: the "local_topics_section_title" extra, else route.title, else an
        // empty string.
        binding.toolbarTitle.text = intent.extras?.getString("local_topics_section_title") ?: route.title
            ?: ""

        // A newly built fragment has null arguments and takes the bundle whole; otherwise the
        // extras are merged into its existing arguments.
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            fragment.arguments?.putAll(args)
        }

        // replace removes whatever fragment is in R.id.content and tags the new one with the route
        // name.
        transaction.replace(R.id.content, fragment, route.name)
        transaction.commit()
    }

    companion object {
        /**
         * Intent extra key whose value must be an InternalRoute constant name.
         */
        public const val EXTRA_FRAGMENT = "fragment"
    }
}
