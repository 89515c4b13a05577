/*
 * Runs the search screen: each edit of the search bar with more than one character starts a search
 * through the repository, and the result is mapped into list items shown in a Groupie adapter.
 * Data goes from the text watcher to the repository callbacks, then to setData, which stores the
 * list, maps it with this fragment as the item action handler and fills the recycler.
 * handleVisibilityState shows exactly one of the initial view, the message view or the results
 * list, based on the current text length, the error flag and currentData. Clicks on mapped items
 * come back through the ItemActionHandler methods and go to the router and analytics.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.xwray.groupie.GroupieAdapter

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SearchFragmentBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISearchRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

import unnamed.getAnalytics

import viewmodels.Clickable
import viewmodels.Item
import viewmodels.MediaModule
import viewmodels.Statistics
import viewmodels.VideoPlaylist

class SearchFragment : Fragment(), DIAware, ItemActionHandler, Trackable {
    override val trackableValues = TrackableValues("Sök", "search", "search")
    override val di by closestDI()

    lateinit var binding: SearchFragmentBinding
    private var statistics: Statistics? = null
    val searchRepository: ISearchRepository by instance()
    val colorService: IColorService by instance()
    /**
     * Last list given to setData; handleVisibilityState reads it to choose between the
     * empty-results message and the results list.
     */
    private var currentData: List<Item> = emptyList()
    val mapper: IItemMapper by instance()
    var adapter = GroupieAdapter()
    val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()

    /**
     * Lazy, so the router is built on the first click, using the context the fragment has at that
     * moment.
     */
    private val router: IRouter by lazy {
        di.direct.instance<RouterParams, IRouter>(
            arg = RouterParams(context)
        )
    }

    /**
     * Resolved once, on first use. It takes the theme's small progress bar style, reads that
     * style's indeterminate drawable and starts it if it animates. It stays null if there is no
     * context at first access.
     */
    private val progressDrawable by lazy {
        context?.let {
            val tv = TypedValue()
            // With resolveRefs false, tv.data holds the style's resource id, which
            // obtainStyledAttributes below needs.
            it.theme.resolveAttribute(android.R.attr.progressBarStyleSmall, tv, false)
            val indeterminateDrawable = it.obtainStyledAttributes(
                tv.data,
                intArrayOf(android.R.attr.indeterminateDrawable)
            )
            val loadingAnimation = indeterminateDrawable.getDrawable(0)
            (loadingAnimation as? Animatable)?.start()
            // The TypedArray must be recycled after reading. The drawable it returned is still
            // used afterwards.
            indeterminateDrawable.recycle()
            loadingAnimation
        }
    }

    override fun resetScrollLevel() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Wraps the inflater's context in MaterialAppTheme, so the views in the binding inflate with
     * that theme whatever theme the host activity uses.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        val contextThemeWrapper = ContextThemeWrapper(
            requireContext(),
            R.style.MaterialAppTheme
        )
        return layoutInflater.cloneInContext(contextThemeWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchRecycler.layoutManager = LinearLayoutManager(context)
        binding.searchRecycler.adapter = adapter
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Null text counts as length 0 and takes the cleared branch.
                val length = s?.toString()?.length ?: 0

                // The spinner is shown on every edit. Each branch below, and each search callback,
                // sets it back to the search icon.
                setIsLoading(true)

                // Example: "a" (length 1) clears the results and shows the initial state; "ab"
                // (length 2) runs a search.
                if (length > 1) {
                    searchRepository.search(
                        s.toString(),
                        { data ->
                            setIsLoading(false)

                            // A missing context or a phone device gives the phone list layout.
                            val isTablet = context?.resources?.getBoolean(R.bool.tablet) ?: false

                            val statistics = data.statistics

                            val viewModels = when(isTablet) {
                                true -> data.toTabletList()
                                false -> data.toPhoneList()
                            }

                            // Only the datalake bundle and kilkaya are kept from the response
                            // statistics.
                            setData(
                                viewModels,
                                Statistics(
                                    datalakeStatisticsBundle = statistics.datalakeStatisticsBundle,
                                    kilkaya = statistics.kilkaya
                                )
                            )
                        },
                        {
                            // On failure, old results are removed before the error message is
                            // shown.
                            setIsLoading(false)

                            adapter.clear()
                            handleVisibilityState(error = true)
                        }
                    )
                } else {
                    setIsLoading(false)

                    adapter.clear()
                    handleVisibilityState()
                }
            }

        })

        applyColors()
    }

    /**
     * Swaps the search bar's start icon: the animated progress drawable while loading, the search
     * icon otherwise. Without a context the icon is cleared.
     */
    fun setIsLoading(isLoading: Boolean) {
        binding.searchBarTextInputLayout.startIconDrawable = when(isLoading) {
            true -> progressDrawable
            false -> context?.let { context ->
                AppCompatResources.getDrawable(context, R.drawable.ic_search)
            }
        }
    }

    /**
     * The adapter is cleared and currentData is set before handleVisibilityState runs, so the
     * empty check sees the new list rather than the old one.
     */
    fun setData(data: List<Item>, statistics: Statistics) {
        adapter.clear()
        currentData = data

        handleVisibilityState()

        this.statistics = statistics
        // Passing this as itemActionHandler sends clicks on the mapped items back to itemClick and
        // videoPlayerClick.
        val response = mapper.map(
            data,
            statistics,
            null,
            videoPlayerCoordinator = videoPlayerCoordinator,
            itemActionHandler = this
        )
        adapter.addAll(response.items)
        // Each new result set starts scrolled to the top.
        binding.searchRecycler.scrollToPosition(0)
    }

    /**
     * Reads the search bar's current text, not the query that produced the data. Example: text
     * "ab", no error, currentData empty gives the message view with the empty-results text; the
     * same text with data gives only the recycler.
     */
    private fun handleVisibilityState(error: Boolean = false) {
        // The elvis operator binds tighter than the comparison here, so this reads as (length ?:
        // 0) > 1.
        if(binding.searchBar.text?.length ?: 0 > 1) {
            if(error) {
                showError()

                binding.searchMessageState.visibility = View.VISIBLE
                binding.searchRecycler.visibility = View.GONE
                binding.initialState.visibility = View.GONE
            } else if(currentData.isEmpty()) {
                showEmptyResults()

                binding.searchMessageState.visibility = View.VISIBLE
                binding.searchRecycler.visibility = View.GONE
                binding.initialState.visibility = View.GONE
            } else {
                binding.searchMessageState.visibility = View.GONE
                binding.searchRecycler.visibility = View.VISIBLE
                binding.initialState.visibility = View.GONE
            }
        } else {
            binding.searchMessageState.visibility = View.GONE
            binding.searchRecycler.visibility = View.GONE
            binding.initialState.visibility = View.VISIBLE
        }
    }

    private fun showEmptyResults() {
        binding.searchMessageStateText.text = "Inga sökresultat hittades"
    }

    private fun showError() {
        binding.searchMessageStateText.text = "Vi har just nu tekniska problem.\n" +
                "Försök en gång till eller vänta en stund och prova igen."
    }

    /**
     * Rebuilds the visibility from the current text and currentData each time the fragment becomes
     * visible again.
     */
    override fun onStart() {
        super.onStart()

        handleVisibilityState()
    }

    /**
     * Runs only while the fragment is not hidden. It sets the activity title and sends a
     * screen-tracking event.
     */
    private fun activateFragment() {
        if (!isHidden) {
            (activity as? MainActivity)?.setTitle("Sök")
            getAnalytics().trackFragment(trackableValues)
        }
    }

    /**
     * Hide/show transactions do not call onResume, so showing the fragment again also sets the
     * title and tracks the screen here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        activateFragment()
    }

    override fun onResume() {
        super.onResume()
        activateFragment()
    }

    /**
     * Every color comes from colorService by key name and is applied in code on top of the themed
     * layout.
     */
    private fun applyColors() {
        binding.searchView.setBackgroundColor(colorService.getColor("primaryBackground"))

        binding.searchMessageStateText.setTextColor(colorService.getColor("secondaryGrayText"))
        binding.searchMessageStateBackground.setBackgroundColor(colorService.getColor("primarySeparatorBackground"))

        // A ColorStateList takes the first state set that matches. Both entries map to the same
        // gray, so the outline keeps one color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            colorService.getColor("secondaryGrayText"),
            colorService.getColor("secondaryGrayText")
        )
        val myList = ColorStateList(states, colors)
        binding.searchBarTextInputLayout.setBoxStrokeColorStateList(myList)
        binding.searchBarTextInputLayout.boxStrokeColor = colorService.getColor("secondaryGrayText")
        binding.searchBarTextInputLayout.setStartIconTintList(
            ColorStateList.valueOf(colorService.getColor("primaryIconText")))
        binding.searchBarTextInputLayout.setEndIconTintList(
            ColorStateList.valueOf(colorService.getColor("primaryIconText")))

        binding.searchBarTextInputLayout.editText?.setTextColor(colorService.getColor("primaryIconText"))
        binding.searchBarTextInputLayout.editText?.setHintTextColor(colorService.getColor("secondaryGrayText"))
    }

    override fun onPause() {
        super.onPause()

        // Closes the soft keyboard when the fragment pauses, so it does not stay open over the
        // next screen.
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(binding.searchBar.windowToken, 0)
    }

    /**
     * Routes to the item's URL first, then tracks its helixBundle only when one is present.
     */
    override fun itemClick(clickable: Clickable) {
        router.route(clickable.url)
        clickable.helixBundle?.let {
            getAnalytics().trackHelixBundle(it)
        }
    }

    override fun videoModuleClicked(mediaModule: MediaModule, statistics: Statistics) {

    }

    override fun videoPlayerClick(
        playlist: VideoPlaylist,
        index: Int,
        kilkayaStatistics: Map<String, String>?
    ) {
        // Opens the playlist at the item that was tapped and passes along its kilkaya statistics.
        router.route(playlist, index, kilkayaStatistics)
    }

    override fun galleryClicked(
        gallery: List<MediaModule>,
        mediaModule: MediaModule,
        statistics: Statistics
    ) {
    }

    override fun dismissSection(sectionId: String, withAnimation: Boolean) {

    }

    override fun fallbackToWebView() {

    }

    override fun onSaveScrollLevel() {
    }
}
