/*
 * Shows the saved articles as a list that is rebuilt from the repository on every resume, with an
 * empty-state view when nothing is saved. onCreateView inflates the binding. onViewCreated sets up
 * the list, toolbar title and empty-view margin, and onResume rebuilds the adapter, reapplies
 * colors, logs the screen to analytics and recomputes margins. A swipe handler gets the same
 * section, adapter and repository, plus handleEmptyView as a callback, so the list and empty state
 * share one adapter.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentSavedArticlesBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.convertDpToPx
import unnamed.getAnalytics
import viewmodels.Clickable

class SavedArticlesFragment : Fragment(), DIAware, IScrollToTop, ItemClickHandler, Trackable {

    /**
     * Sent to analytics through activateFragment each time the fragment resumes.
     */
    override val trackableValues: TrackableValues = TrackableValues(
        "Sparat",
        "saved_articles",
        "saved"
    )
    override val di: DI by closestDI()

    val preferenceManager: IPreferenceManager by instance()
    val colorService: IColorService by instance()
    private val savedArticleRepository: ISavedArticleRepository by instance()
    /**
     * Resolved on first use, so it reads the fragment's context at that moment rather than at
     * construction, when a fragment has no context yet.
     */
    private val router: IRouter by lazy { direct.instance<RouterParams, IRouter>(arg = RouterParams(context)) }
    /**
     * Kept so the helper from the previous resume can be detached before a new one is attached,
     * keeping only one swipe handler on the list.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private var savedArticlesAdapter: GroupieAdapter = GroupieAdapter()
    private var swipeSection: Section = Section()
    /**
     * Set in onCreateView; any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSavedArticlesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSavedArticlesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        setupToolbar()
        updateMargins()
    }

    /**
     * Recomputes the empty-view margin when the orientation changes without the view being
     * recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    /**
     * Sets the empty view's top margin to 25dp in landscape and 65dp otherwise, converted to
     * pixels; with no context the margin is left as it was but the params are still reapplied.
     */
    private fun updateMargins() {
        val isLandscape =
            context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val params = binding.emptyViewContainer.layoutParams as ViewGroup.MarginLayoutParams

        context?.let { safeContext ->
            params.topMargin =
                safeContext.convertDpToPx(if (isLandscape) 25F else 65F).toInt()
        }

        binding.emptyViewContainer.layoutParams = params
        binding.emptyViewContainer.invalidate()
    }

    override fun itemClick(clickable: Clickable) {
        router.route(clickable.url)
    }

    private fun setupToolbar() {
        (activity?.findViewById<View>(R.id.toolbarTitle) as? TextView)?.text = "Sparade artiklar"
    }

    private fun activateFragment() {
        getAnalytics().trackFragment(trackableValues)
    }

    /**
     * Expands the app bar and scrolls the list to its first item; any exception here is ignored,
     * including one from an unset binding.
     */
    override fun scrollTop() {
        try {
            (activity?.findViewById<View>(R.id.appbar) as? AppBarLayout)?.setExpanded(true, true)
            binding.savedList.smoothScrollToPosition(0)
        } catch (exception: Exception) {
            // Do nothing
        }
    }

    private fun initView(view: View) {
        binding.savedList.layoutManager = LinearLayoutManager(activity)
        binding.savedList.itemAnimator = DefaultItemAnimator()
        applyRelevantColors()
    }

    private fun applyRelevantColors() {
        binding.savedList.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.emptyView.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.emptyText.setTextColor(colorService.getColor("primaryIconText"))
        binding.emptySubtext.setTextColor(colorService.getColor("secondaryGrayText"))
    }

    override fun onResume() {
        super.onResume()
        setupAdapter()
        applyRelevantColors()
        activateFragment()
        updateMargins()
    }

    /**
     * Rebuilds the whole list from the repository so changes made elsewhere show after returning
     * to this screen.
     */
    private fun setupAdapter() {
        itemTouchHelper?.attachToRecyclerView(null)
        binding.savedList.adapter = savedArticlesAdapter
        // Clears the shared adapter so resuming again does not add a second copy of every article.
        savedArticlesAdapter.clear()

        // A fresh section is needed so the swipe callback below works on the items just loaded.
        swipeSection = Section()
        savedArticleRepository.getSavedArticles().forEach() {
            swipeSection.add(SavedArticleItem(it, colorService, this))
        }
        savedArticlesAdapter.add(swipeSection)

        // Null when the fragment has no context, which leaves the list without swipe handling
        // until the next resume.
        itemTouchHelper = context?.let {
            ItemTouchHelper(
                SwipeToDeleteCallback(
                    swipeSection,
                    ::handleEmptyView,
                    savedArticlesAdapter,
                    it,
                    preferenceManager,
                    savedArticleRepository
                )
            )
        }
        itemTouchHelper?.attachToRecyclerView(binding.savedList)

        handleEmptyView()
    }

    /**
     * Picks the sport or default animation from the app_type resource, then shows the empty view
     * only when the adapter holds zero items; with one or more items the list is shown instead.
     */
    private fun handleEmptyView() {
        val appType: String? = context?.resources?.getString(R.string.app_type)

        val assetPath =
            if (appType == "sport") "lottie/zerostates/SavedArticlesSport.json" else "lottie/zerostates/SavedArticles.json"

        binding.savedArticlesLottiEmptyView.setAnimation(assetPath)

        if (savedArticlesAdapter.itemCount == 0) {
            binding.savedList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.savedList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    /**
     * This screen always allows scroll-to-top.
     */
    override fun canScrollToTop(): Boolean {
        return true
    }
}
