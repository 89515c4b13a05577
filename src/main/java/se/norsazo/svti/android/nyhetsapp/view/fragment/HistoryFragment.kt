/*
 * Shows the reading history as a searchable list, or an animated empty state when there is no
 * history. The adapter is created on attach, and the recycler and search box are wired to it once
 * the view exists; each keystroke is passed to the adapter's filter. Each onStart reloads the
 * history from the repository, keeps the current search text, records the unfiltered count and
 * picks the list or the empty view. Colors are reapplied on start. The empty view's top margin is
 * recomputed on view creation, configuration change and resume.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleHistoryFragmentBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.getAnalytics
import unnamed.convertDpToPx

class HistoryFragment : Fragment(), DIAware, Trackable {

    override val di: DI by closestDI()
    private val historyRepository: IHistoryRepository by instance()
    val colorService: IColorService by instance()

    /**
     * Resolved lazily on first use because building the router needs the fragment's context,
     * wrapped in RouterParams.
     */
    private val router: IRouter by lazy {
        di.direct.instance<RouterParams, IRouter>(arg = RouterParams(context))
    }

    /**
     * Assigned in onAttach, so it exists before onViewCreated hands it to the recycler; reading it
     * before attach throws.
     */
    lateinit var adapter: FilterableHistoryAdapter
    
    private lateinit var binding: ArticleHistoryFragmentBinding

    /**
     * Size of the unfiltered history from the last onStart. The empty-state choice uses this count
     * rather than the filtered one, so a search matching nothing still shows the list view, not
     * the zero state.
     */
    private var originalItemCount: Int = 0

    override val trackableValues = TrackableValues(
        "Historik",
        "history",
        "saved"
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each attach builds a fresh adapter with no data; onStart fills it.
        adapter = FilterableHistoryAdapter(colorService, router)

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = ArticleHistoryFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.articleHistoryRecycler.layoutManager = LinearLayoutManager(context)
        binding.articleHistoryRecycler.adapter = adapter
        binding.articleHistorySearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int,
                                       before: Int, count: Int) {

                // Filters with the whole current text on every change, so the list narrows as the
                // user types.
                adapter.getFilter().filter(charSequence)
            }
        })

        updateMargins()
    }

    private fun handleEmptyView() {
        val appType = context?.resources?.getString(R.string.app_type)
        // A null context gives a null appType, which falls back to the default animation.
        val animationPath = if (appType == "sport") {
            "lottie/zerostates/HistorySport.json"
        } else {
            "lottie/zerostates/History.json"
        }
        binding.historyLottiEmptyView.setAnimation(animationPath)

        // With 0 saved articles, the list and search are hidden and only the empty view shows.
        if (originalItemCount == 0) {
            binding.historyNotEmptyView.visibility = View.GONE
            binding.historyEmptyView.visibility = View.VISIBLE
        } else {
            binding.historyNotEmptyView.visibility = View.VISIBLE
            binding.historyEmptyView.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    private fun updateMargins() {
        val resources = context?.resources
        val isLandscape =
            resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Assumes the parent supplies margin layout params; the margin is changed in place and
        // then reassigned so the new value is applied.
        val params = binding.historyEmptyView.layoutParams as ViewGroup.MarginLayoutParams
        context?.let {
            // The margin is 25 dp in landscape and 65 dp otherwise; without a context the previous
            // margin stays.
            params.topMargin = it.convertDpToPx(if (isLandscape) 25.0f else 65.0f).toInt()
        }

        binding.historyEmptyView.layoutParams = params
        binding.historyEmptyView.invalidate()
    }

    override fun onStart() {
        super.onStart()
        applyColors()

        // Reloaded on every start so articles read on other screens appear when returning here.
        val history = historyRepository.getHistory()
        val list = history.toMutableList()
        //Update adapter with the newer history.
        //Sustain the search text.
        adapter.setData(list, binding.articleHistorySearch.text.toString())
        // Must be set before handleEmptyView, which reads it.
        originalItemCount = history.size

        handleEmptyView()
    }

    private fun applyColors() {

        binding.articleHistorySearchContainer.setBackgroundColor(colorService.getColor("secondaryBackground"))
        binding.articleHistoryMainContainer.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.articleHistorySearch.setTextColor(colorService.getColor("primaryIconText"))

        binding.historyEmptyView.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.emptyText.setTextColor(colorService.getColor("primaryIconText"))
        binding.emptySubtext.setTextColor(colorService.getColor("secondaryGrayText"))

        context?.let {
            // Relies on this resource being a LayerDrawable whose background_color layer is a
            // GradientDrawable; otherwise the casts throw.
            val drawable =
                ResourcesCompat.getDrawable(
                    it.resources,
                    R.drawable.rounded_corners_shadow,
                    null
                ) as LayerDrawable

            (drawable.findDrawableByLayerId(R.id.background_color) as GradientDrawable).setColor(colorService.getColor("regionPickerBackground"))
            binding.articleHistorySearchContainerInner.background = drawable
        }
    }

    override fun onPause() {
        super.onPause()

        // Hides the keyboard so it does not stay open after the screen is left; a missing context
        // just skips this.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.articleHistorySearch.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed here too, so the margin matches the current orientation whenever the screen
        // comes back.
        updateMargins()

        // Reports this screen to analytics each time it resumes.
        getAnalytics().trackFragment(trackableValues)
    }
}
