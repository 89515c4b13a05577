/*
 * Hosts the bottom navigation bar and the app bar above a child fragment container, and passes
 * each tab selection to a router that shows content in that container. Every selected tab id is
 * moved to the end of a history list, which onBackPressed walks back through, ending at the
 * configured start tab. The toolbar shows either the logo, a plain title, or a region picker. The
 * picker loads local feeds off the main thread and opens a popup list whose selections are saved
 * to preferences. Colors come from the color service on each resume, and update progress and
 * errors are shown as snackbars or toasts.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupieAdapter
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IBottomNavigationRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.NavigationLayoutBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.FragmentRouterParams
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.StartTab
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.feed.createPopupWindow
import se.norsazo.svti.android.nyhetsapp.v2.feed.mapRegionsToViewModels
import se.norsazo.svti.android.nyhetsapp.v2.repository.ILocalFeedRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.service.ShowUpdateStatus
import unnamed.getAnalytics
import unnamed.isSportApp
import viewmodels.ContentIdentifier
import viewmodels.Paragraph

class NavigationFragment : Fragment(), DIAware, ShowUpdateStatus {

    override val di: DI by closestDI()
    private val colorService: IColorService by instance()
    /**
     * Resolved lazily on first use, so the router is built with this fragment's child fragment
     * manager and the R.id.content container.
     */
    private val bottomNavigationRouter: IBottomNavigationRouter by lazy {
        di.direct.instance<FragmentRouterParams, IBottomNavigationRouter>(
            arg = FragmentRouterParams(childFragmentManager, R.id.content)
        )
    }
    /**
     * History of selected menu item ids, oldest first. The selection listener removes an id before
     * adding it, so each id appears at most once.
     */
    private val stack = mutableListOf<Int>()
    internal val preferenceManager: IPreferenceManager by instance()
    private val localRepository: ILocalFeedRepository by instance()
    /**
     * Read again on every access, so a changed start-page preference takes effect at once. Any
     * stored value that matches none of the listed tabs maps to the start tab.
     */
    private val selectedHomePage: Int
        get() {
            val selectedPage = preferenceManager.selectedStartPage
            return when (selectedPage) {
                StartTab.PAGE_LOKALT.value -> R.id.action_local
                StartTab.PAGE_SENASTE_NYTT.value -> R.id.action_menu
                StartTab.PAGE_SEARCH.value -> R.id.action_search
                else -> R.id.action_start
            }
        }

    lateinit var binding: NavigationLayoutBinding
    /**
     * Null whenever no popup is open, because the dismiss listener set in showLocalRegionPopUp
     * clears it.
     */
    private var popupWindow: WeakReference<PopupWindow>? = null

    fun showLogo() {
        binding.toolbarTitle.visibility = View.GONE
        binding.appBarlocalRegionSpinnerContainer.visibility = View.GONE
        binding.logo.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        binding.logo.visibility = View.GONE
        binding.appBarlocalRegionSpinnerContainer.visibility = View.GONE
        binding.toolbarTitle.visibility = View.VISIBLE
        binding.toolbarTitle.text = title
    }

    fun showRegionPicker(onSelected: (ContentIdentifier) -> Unit) {
        binding.toolbarTitle.visibility = View.GONE
        binding.logo.visibility = View.GONE
        binding.appBarlocalRegionSpinnerContainer.visibility = View.VISIBLE
        // With no region stored yet, the app bar is expanded without animation so the picker is
        // visible.
        if (preferenceManager.localRegion.isBlank()) {
            activity?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(true, false)
        }
        // Feeds are fetched on the IO dispatcher, and the views are updated back on the main
        // dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            val regions = localRepository.getLocalFeeds()

            withContext(Dispatchers.Main) {

                // With no region matching the stored id, an empty name is saved, the label reads
                // "Välj region" and onSelected is not called. With a match, onSelected runs each
                // time the picker is shown.
                val defaultCountry = regions.firstOrNull { it.id == preferenceManager.localRegion }
                val countryName = defaultCountry?.displayNameParagraph?.text ?: ""

                preferenceManager.localRegionName = countryName
                defaultCountry?.displayNameParagraph?.let {
                    binding.appBarlocalRegionTextLabel.setParagraph(Paragraph(it.text))
                    onSelected(defaultCountry)
                    binding.appBarlocalRegionTextLabel.contentDescription = it.text + ", välj region"
                } ?: run {
                    binding.appBarlocalRegionTextLabel.setParagraph(Paragraph("Välj region"))
                }

                binding.appBarlocalRegionSpinnerContainer.setOnClickListener {
                    showLocalRegionPopUp(it, regions, onSelected)
                }
            }
        }
    }

    /**
     * An open popup is dismissed rather than kept positioned for the old configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        popupWindow?.get()?.dismiss()
    }

    /**
     * Tapping toggles the popup: an open one is closed, otherwise a new one is built and shown.
     * The early return covers the case where no context was available to build it.
     */
    internal fun showLocalRegionPopUp(view: View, regions: List<ContentIdentifier>, onClick: (ContentIdentifier) -> Unit) {

        if (popupWindow?.get() != null) {
            popupWindow?.get()?.dismiss()
        } else {
            provideCountryPopupWindow(regions, onClick)
            with(popupWindow?.get() ?: return) {
                // Centers the popup under the anchor. For example, a 300 px anchor and a 200 px
                // popup give x = 150 - 100 = 50, with a fixed 10 px vertical offset.
                val x = view.width / 2 - width / 2
                val y = 10
                showAsDropDown(view, x, y, Gravity.START)
            }
        }
        // Clearing the reference on dismiss lets the next tap build a fresh popup instead of
        // closing a stale one.
        popupWindow?.get()?.setOnDismissListener { popupWindow = null }
    }

    private fun provideCountryPopupWindow(regions: List<ContentIdentifier>, onClick: (ContentIdentifier) -> Unit) {

        // The popup is always closed. Only a region with a non-blank id is saved, and
        // showRegionPicker then runs again to refresh the label and call onClick with the new
        // region.
        val regionPopupHandler: (ContentIdentifier) -> Unit = {
            popupWindow?.get()?.dismiss()
            if (it.id.isNotBlank()) {
                preferenceManager.localRegion = it.id
                showRegionPicker(onClick)
            }
        }

        val adapter = GroupieAdapter()
        // Both lists are built from the same regions, once with isRecent true and once with false.
        // The recent group is framed by spacing items above and below, and only when it is
        // non-empty.
        val topRegions = mapRegionsToViewModels(
            regions,
            regionPopupHandler,
            isRecent = true,
            preferenceManager = preferenceManager,
            colorService = colorService
        )
        val allCountries = mapRegionsToViewModels(
            regions,
            regionPopupHandler,
            isRecent = false,
            preferenceManager = preferenceManager,
            colorService = colorService
        )

        if (topRegions.isNotEmpty()) {
            adapter.add(ParagraphSpaceItem(1.5f, colorService = colorService))
            adapter.addAll(topRegions)
            adapter.add(ParagraphSpaceItem(1.5f, colorService = colorService))
        }
        if (allCountries.isNotEmpty()) {
            adapter.addAll(allCountries)
        }

        // Without a context the reference stays null, and showLocalRegionPopUp then returns
        // without showing anything.
        popupWindow = context?.let { WeakReference(createPopupWindow(it, layoutInflater, colorService, adapter)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NavigationLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.content.setBackgroundColor(colorService.getColor("primaryBackground"))

        // The sport variant has no local tab, and its categories tab is relabeled with a sport
        // icon.
        if (isSportApp()) {
            binding.bottomNavigation.menu.run {
                removeItem(R.id.action_local)
                findItem(R.id.action_categories).run {
                    title = "Sporter"
                    setIcon(R.drawable.ic_categories_menu_sport)
                }
            }
        }

        // The tab is moved to the end of the history, the lowercase enum name is set as the
        // analytics tab, and only then is the route shown. Returning true marks the item as
        // selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            stack.remove(item.itemId)
            stack.add(item.itemId)
            item.itemId.toBottomNavigationItem().let {
                val tab = it.name.lowercase(Locale.ROOT)
                getAnalytics().currentTab = tab
                bottomNavigationRouter.route(it)
            }

            true
        }

        // Only on first creation is the start tab selected. Setting selectedItemId fires the
        // listener above, so the start tab becomes the first history entry. A restored view keeps
        // its own selection.
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId = selectedHomePage
        }
    }

    /**
     * Colors are reapplied on every resume, so changes from the color service appear when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        DrawableCompat.setTint(binding.logo.drawable, colorService.getColor("primaryIconText"))
        binding.toolbar.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.toolbarTitle.setTextColor(colorService.getColor("primaryIconText"))
        binding.appbar.setBackgroundColor(colorService.getColor("primaryDivider"))

        setNavMenuItemThemeColors()
    }

    private fun setNavMenuItemThemeColors() {
        val colorPicker = intArrayOf(
            colorService.getColor("primaryColor"),
            colorService.getColor("primaryIconText")
        )
        // ColorStateList uses the first state that matches, so selected items get primaryColor and
        // other enabled items get primaryIconText. Swapping the two entries would give every item
        // the same color.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled))
        ColorStateList(states, colorPicker).run {
            binding.bottomNavigation.itemTextColor = this
            binding.bottomNavigation.itemIconTintList = this
        }

        binding.bottomNavigation.setBackgroundColor(colorService.getColor("primaryBackground"))
    }

    /**
     * Returns false when there is nothing to go back to, leaving the back press to the caller. For
     * example, with history [start, search] the search entry is popped and start is selected. The
     * listener then re-adds start, so the history becomes [start]. The next back press pops start,
     * and since start is the home tab it returns false.
     */
    fun onBackPressed(): Boolean {
        if (stack.isEmpty()) {
            return false
        }

        val poppedPage = stack.last()
        stack.remove(poppedPage)
        val pageToShowAfterPop = getPageToShowAfterPop(poppedPage)

        return pageToShowAfterPop?.let {
            binding.bottomNavigation.selectedItemId = it
            true
        } ?: false
    }

    /**
     * With the history empty after a pop that was not the home tab, the home tab is shown, so back
     * always passes through the start tab before exiting.
     */
    private fun getPageToShowAfterPop(poppedPage: Int) = when {
        stack.isNotEmpty() -> stack.last()
        poppedPage == selectedHomePage -> null
        else -> selectedHomePage
    }

    override fun showUpdateCompleted(onButtonClicked: () -> Unit) {
        // The snackbar stays until dismissed, and its install action hands control to the caller's
        // callback.
        val snackBar = Snackbar.make(binding.content, "Uppdateringen har laddats ned.", Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction("INSTALLERA") { onButtonClicked() }
        snackBar.setActionTextColor(colorService.getColor("primaryColor"))
        snackBar.show()
    }

    override fun showDownloadProgress() {
        val snackBar = Snackbar.make(binding.content, "Laddar ned...", Snackbar.LENGTH_INDEFINITE)
        (snackBar.view as ViewGroup).let {
            // The progress layout is inflated directly into the snackbar's own view group, so it
            // shows beside the "Laddar ned..." text.
            LayoutInflater.from(context).inflate(R.layout.progress_for_snackbar, it, true)
        }
        snackBar.show()
    }

    override fun showError(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
