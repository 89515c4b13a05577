/*
 * Renders a retry row: bind colors the container and both texts from colorService keys, labels the
 * button and wires its click to callBack.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedWideviewShowMoreBinding
import se.norsazo.svti.android.nyhetsapp.databinding.WebviewFallbackRetryBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class FallbackRetryItem(val callBack: () -> Unit, val colorService: IColorService) :
    BindableItem<WebviewFallbackRetryBinding>() {
    override fun initializeViewBinding(view: View): WebviewFallbackRetryBinding {
        return WebviewFallbackRetryBinding.bind(view)
    }

    override fun bind(viewBinding: WebviewFallbackRetryBinding, position: Int) {
        // The show-more binding is bound to this item's own root, so webview_fallback_retry must
        // contain the button views it expects; a generated bind call throws when a required view
        // is missing.
        val showMoreBinding = FeedWideviewShowMoreBinding.bind(viewBinding.root)

        viewBinding.webviewFallbackRetryContainer.setBackgroundColor(colorService.getColor("primaryBackground"))

        viewBinding.webViewFallbackTitle.setTextColor(
            colorService.getColor("primaryIconText")
        )
        viewBinding.webViewFallbackText.setTextColor(
            colorService.getColor("primaryIconText")
        )

        showMoreBinding.buttonText.text = "FÖRSÖK IGEN"
        showMoreBinding.buttonText.setTextColor(
            colorService.getColor("primaryIconText")
        )

        // The listener is replaced on each bind, so a recycled view calls the callBack of the item
        // last bound to it.
        showMoreBinding.buttonText.setOnClickListener {
            callBack()
        }
    }

    override fun getLayout(): Int {
        return R.layout.webview_fallback_retry
    }
}
