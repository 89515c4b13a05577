/*
 * Feed item with a weather search field and button that open a weather search page in the app's
 * content view. Both the button and the keyboard's done action build the same URL from three
 * parts: a production or stage base chosen once from preferences, a fixed search path, and the
 * typed text as the q parameter. App-specific parameters for dark mode and tracking consent are
 * then added.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.VaderSearchBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.addAppSpecificQueryParams

@Suppress("unused")
class WeatherSearchViewItem(
    val preferenceManager: IPreferenceManager,
    val colorService: IColorService
) : BindableItem<VaderSearchBinding>() {

    /**
     * This is read once when the item is created, so a later change of the API preference needs a
     * new item.
     */
    private val isProductionApi = preferenceManager.isProductionApi

    override fun initializeViewBinding(view: View): VaderSearchBinding = VaderSearchBinding.bind(view)

    override fun bind(viewBinding: VaderSearchBinding, position: Int) {
        viewBinding.searchBar.imeOptions = EditorInfo.IME_ACTION_DONE
        viewBinding.weatherSearchLabel.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.searchBar.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.searchBar.setHintTextColor(colorService.getColor("secondaryGrayText"))
        // A button click searches even with blank text, unlike the keyboard action below.
        viewBinding.searchBtn.setOnClickListener {
            gotoVaderSearch(viewBinding.searchBar.text.toString(), viewBinding.root.context)
        }

        viewBinding.searchBar.setOnEditorActionListener { view, actionId, event ->
            val text = viewBinding.searchBar.text.toString()
            if (actionId == EditorInfo.IME_ACTION_DONE
                && text.isNotBlank()
            ) {
                gotoVaderSearch(text, viewBinding.root.context)
                // Returning true consumes the done action, while false leaves other actions and
                // blank text to default handling.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun gotoVaderSearch(searchQuery: String, context: Context) {
        val baseUrl = if (isProductionApi) {
            "https://www.news.example/"
        } else {
            "https://www.stage.news.example/"
        }
        val path = "vader/sok/"
        // Uri.Builder percent-encodes the query text before it is appended to the URL.
        val uri = Uri.parse(baseUrl + path).buildUpon()
        uri.appendQueryParameter("q", searchQuery)
        ContentActivity.open(
            context = context,
            url = uri.build().toString().addAppSpecificQueryParams(
                isDarkMode(preferenceManager),
                preferenceManager.allowTracking
            )
        )
    }

    override fun getLayout() = R.layout.vader_search
}
