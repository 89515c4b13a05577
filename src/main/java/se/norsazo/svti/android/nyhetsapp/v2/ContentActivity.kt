/*
 * Hosts one ContentFragment that shows the content named by a ContentIdentifier, which is passed
 * as a JSON string extra. Callers go through open or intent in the companion object. Each open
 * overload first offers the link to handleUrl and starts this activity only when that returns
 * false. Both onCreate and onNewIntent run setupView, which decodes the extra into
 * contentIdentifier. If no usable path results, the activity finishes; otherwise setupView sets up
 * the toolbar and adds the fragment under FRAGMENT_TAG. Colors are reapplied on every resume, and
 * the fragment calls configureGuideIndex to show or hide the guide index button.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Referrer
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityContentBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import unnamed.getAnalytics
import unnamed.applyThemeOnSystemBars
import unnamed.handleUrl
import unnamed.getPathFromSvtUrl
import unnamed.screenHeightDp
import unnamed.setColorFilter
import viewmodels.ContentIdentifier
import viewmodels.GuideIndex
import viewmodels.Paragraph

class ContentActivity : AppCompatActivity(), DIAware, GuideIndexController {

    override val di: DI by closestDI()

    lateinit var binding: ActivityContentBinding

    private val colorService: IColorService by instance()

    private val preferenceManager: IPreferenceManager by instance()

    private var contentIdentifier: ContentIdentifier? = null

    val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()

    companion object {

        const val FRAGMENT_TAG = "FRAGMENT_TAG"

        const val EXTRA_CONTENT = "contentIdentifier"
        const val EXTRA_REFERRER = "referrer"

        private const val NO_ID = ""

        fun intent(
            activity: Context,
            contentIdentifier: ContentIdentifier,
            referrer: Referrer? = null,
            actionId: String = NO_ID
        ): Intent {
            return Intent(activity, ContentActivity::class.java).apply {
                // The identifier travels as JSON text rather than as a Parcelable, and
                // prepareContent decodes it with the same serializer.
                putExtra(EXTRA_CONTENT, Json.encodeToString(ContentIdentifier.serializer(), contentIdentifier))
                putExtra(EXTRA_REFERRER, referrer)
            }.apply {
                // An empty actionId leaves the intent's action unset, so both intent builders
                // share this rule.
                if (actionId.isNotEmpty()) {
                    action = actionId
                }
            }
        }

        fun intent(activity: Context, url: String, referrer: Referrer? = null, actionId: String = NO_ID): Intent {
            return Intent(activity, ContentActivity::class.java).apply {
                // Only the URL is known here, so the path comes from getPathFromSvtUrl; if that
                // path is null or blank, prepareContent later returns false and the activity
                // finishes.
                putExtra(EXTRA_CONTENT, Json.encodeToString(ContentIdentifier.serializer(), ContentIdentifier(Paragraph(), url.getPathFromSvtUrl(), url, "")))
                putExtra(EXTRA_REFERRER, referrer)
            }.apply { if (actionId.isNotEmpty()) action = actionId }
        }

        fun open(context: Context, url: String, referrer: Referrer? = null, actionId: String = "") {
            // When handleUrl returns true, nothing is started here.
            if (!context.handleUrl(url)) {

                context.startActivity(intent(context, url, referrer, actionId))
            }
        }

        fun open(context: Context, contentIdentifier: ContentIdentifier, referrer: Referrer? = null, actionId: String = "") {
            // Unlike the URL overload, this one passes only the identifier's path to handleUrl.
            if (!context.handleUrl(contentIdentifier.path)) {

                context.startActivity(intent(context, contentIdentifier, referrer, actionId))
            }
        }
    }

    fun getFragment() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ContentFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before setupView, so the coordinator is told to stop its player before the new
        // fragment is added.
        videoPlayerCoordinator.stopPlayer(canResume = true)
        videoPlayerCoordinator.updateDisplayMetrics(true)

        setupView()
    }

    fun setTitle(title: String) {
        binding.toolbarTitle.text = title
    }

    private fun applyRelevantColor() {
        this.applyThemeOnSystemBars(colorService)
        binding.toolbar.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.appbar.setBackgroundColor(colorService.getColor("primaryDivider"))
        binding.toolbarTitle.setTextColor(colorService.getColor("primaryIconText"))
        val yellowBackArrow = ResourcesCompat.getDrawable(resources, R.drawable.back_btn_white, theme)
        yellowBackArrow?.setColorFilter(colorService.getColor("primaryIconText"))
        supportActionBar?.setHomeAsUpIndicator(yellowBackArrow)

        val buttonContainer = binding.guideIndexButtonContainer
        (buttonContainer.background as? GradientDrawable)?.apply {
            setColor(colorService.getColor("updateButtonBackground"))
        }
        // The color is set twice: through setColor when the background is a GradientDrawable, and
        // through setTint for any drawable type.
        buttonContainer.background.setTint(colorService.getColor("updateButtonBackground"))
    }

    override fun onBackPressed() {
        // Fragments pushed on the back stack are popped first, so Back leaves the activity only
        // once the stack is empty.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent's content replaces the shown one.
        setIntent(intent)
        // The old fragment is removed with commitNow, so it is gone before setupFragment checks
        // the tag. Without this, the tag check would find the old fragment and keep showing the
        // previous content.
        getFragment()?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up is sent as a synthetic Back key down/up pair, so it follows the same path as
                // hardware Back, including the back-stack handling in onBackPressed.
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupView() {
        if (prepareContent()) {
            initToolbar()
            setupFragment()
        } else {
            finish()
        }
    }

    private fun prepareContent(): Boolean {
        // Returns true only when the extra decodes to a non-null identifier whose path is not
        // blank. A missing extra or a JSON null returns false, and malformed JSON makes
        // decodeFromString throw. The identifier is stored even when its path is blank.
        intent?.getStringExtra(EXTRA_CONTENT)
            ?.let { Json.decodeFromString(ContentIdentifier.serializer().nullable, it) }
            ?.let { contentIdentifier ->
                this@ContentActivity.contentIdentifier = contentIdentifier
                return !contentIdentifier.path.isNullOrBlank()
            }
        return false
    }

    private fun setupFragment() {
        // A missing referrer, or one of another type, becomes null through the safe cast.
        val referrer = intent?.extras?.get(EXTRA_REFERRER) as? Referrer
        // The fragment is added only when none with FRAGMENT_TAG exists. This avoids a second copy
        // after the framework restores the tagged fragment.
        if (getFragment() == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, ContentFragment.create(contentIdentifier, referrer = referrer), FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so toolbar, system bar and button colors follow the current values
        // in colorService.
        applyRelevantColor()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeActionContentDescription(R.string.cd_navigate_back)
    }

    override fun configureGuideIndex(
        guideIndex: GuideIndex?,
        fragment: ContentFragment
    ) {
        // A null guideIndex hides the button and returns before the animation and click listener
        // are set.
        binding.guideIndexButtonContainer.isVisible = guideIndex != null

        guideIndex ?: return

        binding.guideIndexButtonContainer.apply {
            y = 0F
            // The button starts one screenHeightDp below its place. After a 300 ms delay it slides
            // back to 0 over 300 ms with a slight overshoot.
            translationY = screenHeightDp.toFloat()
            animate()
                .setStartDelay(300L)
                .setInterpolator(OvershootInterpolator(1.0f))
                .translationY(0F)
                .setDuration(300L)
                .start()
        }

        binding.guideArticleButtonTitle.setParagraph(guideIndex.buttonTitle)
        // Each call replaces the listener, which captures this guideIndex and fragment. The
        // current section id is read at click time, and the sheet is shown in the fragment's
        // childFragmentManager.
        binding.guideIndexButtonContainer.setOnClickListener {
            getAnalytics().onClickShowGuideArticleIndex()
            GuideIndexBottomSheetFragment().apply {
                this.guideIndex = guideIndex
                currentSectionId = fragment.getCurrentGuideSectionId()
            }.show(fragment.childFragmentManager, null)
        }
    }
}
