/*
 * Shows a horizontal strip of category pills above a ViewPager2 of category pages, both built from
 * the repository's category section, and keeps the two in step through the shared selectedIndex. A
 * pill tap rebinds the old and new pill, stores the category path in preferences and moves the
 * pager, while a page change rebinds the pills, scrolls the strip and stores the path. On creation
 * the stored path is looked up to restore the selection, falling back to the first category.
 * Scroll-to-top and refresh requests are forwarded to the child fragment the pager currently
 * shows.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.xwray.groupie.GroupieAdapter

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.enforceSingleScrollDirection
import se.norsazo.svti.android.nyhetsapp.databinding.CategoryPillFragmentBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.ICategoriesRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.getAnalytics
import unnamed.isSportApp

class CategoryPillFragment : Fragment(), DIAware, Trackable, IScrollToTop, IRefreshContent {
    override val di: DI by closestDI()

    private val categoriesRepository by instance<ICategoriesRepository>()
    private val colorService by instance<IColorService>()
    private val preferenceManager by instance<IPreferenceManager>()

    private val adapter = GroupieAdapter()
    /**
     * The pool is created once per fragment and handed to the pager's adapter together with the
     * category items.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool()
    /**
     * Position in categoryItems of the selected category; pills, pager and stored preference are
     * all kept pointing at it.
     */
    private var selectedIndex = 0

    /**
     * The first two values switch wording on isSportApp, while the third is the same in both
     * cases.
     */
    override val trackableValues: TrackableValues
        get() = TrackableValues(
            if (isSportApp()) {
                "Sporter"
            } else {
                "Kategorier"
            },
            if (isSportApp()) {
                "sporter"
            } else {
                "kategorier"
            },
            "categories"
        )

    lateinit var binding: CategoryPillFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryPillFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pillRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val categorySection = categoriesRepository.categorySection

        binding.pillRecycler.adapter = adapter
        binding.pillRecycler.setBackgroundColor(colorService.getColor(categorySection.backgroundColor))
        // Each pill gets a predicate telling whether its index is selected and a click handler
        // that ignores taps on the already selected pill.
        adapter.addAll(
            categorySection.categoryItems.map { item ->
                PillItem(
                    item,
                    { i -> this.selectedIndex == i },
                    { i ->
                        if (i != this.selectedIndex) {
                            // Both the previous and the new position are notified so one pill
                            // redraws as unselected and the other as selected; moving from 2 to 5
                            // rebinds pills 2 and 5.
                            adapter.notifyItemChanged(selectedIndex)
                            this.selectedIndex = i
                            adapter.notifyItemChanged(selectedIndex)

                            preferenceManager.selectedCategory = item.path
                            // Moving the pager also fires onPageSelected below, which then finds
                            // selectedIndex already equal to i.
                            binding.contentPager.currentItem = i
                            getAnalytics().onCategoryClicked()
                        }
                    }
                )
            }
        )

        val selectedCategory = preferenceManager.selectedCategory
        // indexOfFirst gives -1 when the stored path matches no category, which takeUnless turns
        // into null so the selection falls back to 0; a path found at position 3 gives 3.
        this.selectedIndex = categorySection.categoryItems
            .indexOfFirst { it.path == selectedCategory }
            .takeUnless { it == -1 } ?: 0

        binding.pillRecycler.scrollToPosition(this.selectedIndex)

        binding.contentPager.enforceSingleScrollDirection()
        // Keeps one page on each side of the current one alive.
        binding.contentPager.offscreenPageLimit = 1
        binding.contentPager.adapter = FragmentPageAdapter(
            this,
            categorySection.categoryItems,
            recyclerViewPool
        )
        // Passing false jumps to the restored page without animation, and because the callback is
        // registered afterwards this initial move is not reported to it.
        binding.contentPager.setCurrentItem(selectedIndex, false)
        binding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var previousState = ViewPager2.SCROLL_STATE_IDLE

            override fun onPageSelected(position: Int) {
                adapter.notifyItemChanged(selectedIndex)
                selectedIndex = position
                adapter.notifyItemChanged(selectedIndex)

                binding.pillRecycler.scrollToPosition(selectedIndex)

                // Swipes store the path just as pill taps do, so the next creation restores the
                // same category.
                preferenceManager.selectedCategory = categorySection.categoryItems[position].path
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A drag that turns into settling counts as a swipe between categories
                if (previousState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_SETTLING) {
                    getAnalytics().onCategorySwiped()
                }
                previousState = state
            }
        })

        applyColors()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The side margin is reread so a changed configuration's dimension takes effect, with 0
        // when the fragment has no context.
        val margins = context
            ?.resources
            ?.getDimension(R.dimen.feed_side_margin)
            ?.toInt() ?: 0
        binding.pillRecycler.updatePadding(left = margins, right = margins)
        // All pills are rebound after the padding change.
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        activateFragment()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        activateFragment()
    }

    private fun activateFragment() {
        // Runs on resume and whenever the hidden state changes; while hidden, neither the title
        // nor tracking is updated.
        if (!isHidden) {
            (activity as? MainActivity)?.setTitle(
                if (isSportApp()) {
                    "Sporter"
                } else {
                    "Kategorier"
                }
            )
            getAnalytics().trackFragment(trackableValues)
        }
    }
    private fun applyColors() {
        val categorySection = categoriesRepository.categorySection
        binding.pillRecycler.setBackgroundColor(colorService.getColor(categorySection.backgroundColor))
    }

    override fun scrollTop() {
        (getCurrentFragmentInPager() as? IScrollToTop)?.scrollTop()
    }

    /**
     * Gives false when no current page fragment is found or it does not implement IScrollToTop.
     */
    override fun canScrollToTop(): Boolean {
        return (getCurrentFragmentInPager() as? IScrollToTop)?.canScrollToTop() ?: false
    }

    override fun refreshContent() {
        (getCurrentFragmentInPager() as? IRefreshContent)?.refreshContent()
    }

    // ViewPager2's FragmentStateAdapter tags its fragments as "f" + item id
    private fun getCurrentFragmentInPager(): Fragment? {
        // Returns null when no child fragment carries that tag yet.
        return childFragmentManager.findFragmentByTag("f" + binding.contentPager.currentItem)
    }
}
