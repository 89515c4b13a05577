/*
 * Runs a swipeable onboarding flow. onCreate builds five OnboardingFragment pages, hands them to a
 * ViewPager with a page indicator, and wires a close button. Opening, swiping and closing each
 * post an event on the default EventBus. Swipe and close events carry a page name that pageName
 * derives from the pager position. Colors come from the injected IColorService and are reapplied
 * on every resume.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityOnboardingBinding
import se.norsazo.svti.android.nyhetsapp.events.EventOnboardingClosed
import se.norsazo.svti.android.nyhetsapp.events.EventOnboardingOpened
import se.norsazo.svti.android.nyhetsapp.events.EventOnboardingSwiped
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.adapter.OnboardingFragmentAdapter
import se.norsazo.svti.android.nyhetsapp.view.fragment.OnboardingFragment
import se.norsazo.svti.android.nyhetsapp.view.widget.CirclePageIndicator

class OnboardingActivity : AppCompatActivity(), DIAware {

    companion object {
        /**
         * Intent extra read as a boolean in onCreate; when it is absent, the opened event reports
         * false.
         */
        const val EXTRA_FROM_SETTINGS = "from_settings"
    }

    override val di: DI by closestDI()
    /**
     * Resolved through the container from closestDI on first access, which happens in onResume.
     */
    private val colorService: IColorService by instance()

    private lateinit var binding: ActivityOnboardingBinding

    /**
     * These stay null until onCreate runs initOnboardingFragments and initViewpager. Later code
     * dereferences them with !!, so they must not be used before onCreate.
     */
    private var fragmentList: MutableList<OnboardingFragment>? = null
    private var viewPager: ViewPager? = null
    private var circleIndicator: CirclePageIndicator? = null
    private var onboardingAdapter: OnboardingFragmentAdapter? = null

    // Page names reported in the onboarding events, indexed by the current pager item; the last
    // pager item always reports the last name
    private val pageNames = listOf("intro","dark-theme","start-sida", "lokala-notiser", "spara-artiklar", "outro")

    /**
     * The last pager position maps to the last name, and every other position indexes pageNames
     * directly. With five fragments, position 4 yields "outro" and position 3 yields
     * "lokala-notiser". If fragmentList is null the size falls back to 0, so no position matches
     * -1 and the direct index is used.
     */
    private fun pageName(position: Int): String =
        if (position == (fragmentList?.size ?: 0) - 1) pageNames.last() else pageNames[position]


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fragments must exist before initViewpager, because the adapter receives fragmentList
        // when it is built and would otherwise get an empty list.
        initOnboardingFragments()
        initViewpager()

        findViewById<View>(R.id.closeBtn).setOnClickListener {
            // The event is posted before finish, so it still reports the page that was showing
            // when the button was pressed.
            EventBus.getDefault().post(EventOnboardingClosed("knapp:close-x", pageName(viewPager!!.currentItem)))
            finish()
        }

        EventBus.getDefault().post(EventOnboardingOpened(intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)))

        // Portrait is forced on phones only; when the tablet boolean resource is true, rotation
        // stays free.
        if(!resources.getBoolean(R.bool.tablet)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()

        // Applied in onResume rather than onCreate, so colors are refreshed each time the screen
        // returns to the foreground.
        binding.onboardingActivityBackground.setBackgroundColor(colorService.getColor(ColorScheme.primaryBackground.name))
        binding.topBar.setBackgroundColor(colorService.getColor(ColorScheme.primaryColor.name))
        DrawableCompat.setTint(binding.closeBtn.drawable, colorService.getColor(ColorScheme.primaryIconText.name))
    }

    override fun onBackPressed(){
        // Posted before super, which closes the activity, so the page index is read while the
        // pager is still in place.
        EventBus.getDefault().post(EventOnboardingClosed("knapp:android-hardware",pageName(viewPager!!.currentItem)))
        super.onBackPressed()

    }

    private fun initViewpager() {
        viewPager = findViewById(R.id.viewPager)
        viewPager!!.pageMargin = 6
        onboardingAdapter = OnboardingFragmentAdapter(supportFragmentManager, fragmentList?: emptyList())
        viewPager!!.adapter = onboardingAdapter

        circleIndicator = findViewById(R.id.indicator)
        circleIndicator!!.setViewPager(viewPager!!)

        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                try {
                    // Reports the newly selected page and starts that page's animation if the
                    // fragment has one. The list index matches the pager position because the
                    // adapter was built from the same list.
                    EventBus.getDefault().post(EventOnboardingSwiped(pageName(viewPager!!.currentItem)))
                    fragmentList!![position].animationView?.playAnimation()
                } catch(e: Exception) {
                }
            }
        })
    }

    private fun initOnboardingFragments() {
        // Insertion order fixes pager order: the -1 page first, pages 0 to 2 next, and the -2 page
        // last, which pageName reports under the final name.
        fragmentList = mutableListOf(OnboardingFragment.newInstance(-1))
        fragmentList?.add(OnboardingFragment.newInstance(0))
        fragmentList?.add(OnboardingFragment.newInstance(1))
        fragmentList?.add(OnboardingFragment.newInstance(2))
        fragmentList?.add(OnboardingFragment.newInstance(-2))
    }
}
