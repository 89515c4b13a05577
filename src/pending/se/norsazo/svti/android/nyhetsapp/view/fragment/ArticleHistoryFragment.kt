/*
 * Shows the stored article history in a searchable list, or an animated empty state when the
 * repository returns no entries. onAttach builds the router and adapter, onViewCreated wires the
 * recycler and search field, and onStart reloads history and picks which container is visible. The
 * empty view's top margin is recomputed for orientation on creation, configuration change and
 * resume, and the keyboard is hidden on pause.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleHistoryFragmentBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.ContextParams
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.feed.IArticleActivityRouter
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.convertDpToPx

class ArticleHistoryFragment : Fragment(), DIAware {
    override val di by closestDI()
    private val historyRepository by instance<IHistoryRepository>()
    /**
     * Created in onAttach, so it exists before onViewCreated attaches it to the recycler; a new
     * instance is made on every attach.
     */
    lateinit var adapter: FilterableHistoryAdapter
    private lateinit var binding: ArticleHistoryFragmentBinding
    /**
     * Size of the unfiltered history from the last onStart; handleEmptyView reads only this, so a
     * search that matches nothing never switches to the empty state.
     */
    private var originalItemCount = 0
    private lateinit var router: IArticleActivityRouter
    val colorService by instance<IColorService>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The router is resolved with this context as argument and must be set before the adapter
        // is built on the next line.
        router = direct.instance(arg = ContextParams(context))
        adapter = FilterableHistoryAdapter(colorService, router)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ArticleHistoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.articleHistoryRecycler.layoutManager = LinearLayoutManager(context)
        binding.articleHistoryRecycler.adapter = adapter
        binding.articleHistorySearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change forwards the whole current text to the adapter's filter.
                adapter.filter.filter(s)
            }

        })
        updateMargins()
    }

    private fun handleEmptyView() {
        val type = context?.resources?.getString(R.string.app_type)
        // When app_type is "sport" a separate asset is used; any other value, or null when no
        // context is attached, falls back to History.json.
        val lottieFile = if (type == "sport") "lottie/zerostates/HistorySport.json" else "lottie/zerostates/History.json"
        binding.historyLottiEmptyView.setAnimation(lottieFile)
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
        // Update top margin based on orientation
        val isLandscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // If context is null the margin keeps its old value, but the params are still reassigned.
        val params = binding.historyEmptyView.layoutParams as ViewGroup.MarginLayoutParams
        context?.let {
            // Landscape uses 25 dp and every other orientation 65 dp, converted to pixels and
            // truncated by toInt.
            params.topMargin = convertDpToPx(it, if (isLandscape) 25f else 65f).toInt()
        }
        binding.historyEmptyView.layoutParams = params
        binding.historyEmptyView.invalidate()
    }

    override fun onStart() {
        super.onStart()
        applyColors()
        // Reloading on each start lets entries added while the fragment was stopped appear; the
        // current search text is passed along so the list matches what is already typed.
        val history = historyRepository.getHistory()
        adapter.setData(history.toMutableList(), binding.articleHistorySearch.text.toString())
        originalItemCount = history.count()
        handleEmptyView()
    }

    private fun applyColors() {
        binding.articleHistorySearchContainer.setBackgroundColor(colorService.getColor(ColorScheme.secondaryBackground.name))
        binding.articleHistoryMainContainer.setBackgroundColor(colorService.getColor(ColorScheme.primaryBackground.name))
        binding.articleHistorySearch.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        binding.historyEmptyView.setBackgroundColor(colorService.getColor(ColorScheme.primaryBackground.name))
        binding.emptyText.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        binding.emptySubtext.setTextColor(colorService.getColor(ColorScheme.secondaryGrayText.name))
        context?.let {
            val backgroundDrawable =
                ResourcesCompat.getDrawable(
                    it.resources,
                    R.drawable.rounded_corners_shadow,
                    null
                ) as LayerDrawable
            // The layer with id item_color inside the rounded_corners_shadow layer list is
            // recolored before the drawable becomes the inner search container's background.
            val textHolder = backgroundDrawable.findDrawableByLayerId(R.id.item_color) as GradientDrawable
            textHolder.setColor(colorService.getColor(ColorScheme.regionPickerBackground.name))
            binding.articleHistorySearchContainerInner.background = backgroundDrawable
        }
    }

    override fun onPause() {
        super.onPause()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hides a keyboard opened from the search field; the as? cast yields null, so nothing
        // happens, when there is no context or service.
        imm?.hideSoftInputFromWindow(binding.articleHistorySearch.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Repeated on resume so the margin matches an orientation that changed while the fragment
        // was not in front.
        updateMargins()
    }
}
