/*
 * Fills the content list from a mapped response and readies the list and page for display. It
 * fades the list in, replaces the adapter's items, stores the response and re-attaches the scroll
 * listener. It then stops the refresh spinner, passes the guide index to the hosting activity and
 * reports statistics.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.view.animation.DecelerateInterpolator
import se.norsazo.svti.android.nyhetsapp.mapper.MappedResponse
import viewmodels.Metadata

internal fun ContentFragment.applyResponseData(mappedData: MappedResponse, metaData: Metadata?) {
    // An empty item list requests the web-view fallback, but the steps below still run.
    if (mappedData.items.isEmpty()) {
        fallbackToWebView()
    }
    // Fades in only when the list is not already fully opaque, so repeated calls on a visible list
    // do not restart the animation.
    if (binding.recycler.alpha < 1f) {
        binding.recycler.animate().setInterpolator(DecelerateInterpolator()).alpha(1f)
            .setDuration(700L)
            .start()
    }
    adapter.apply {
        clear()
        addAll(mappedData.items)
    }
    response = mappedData
    binding.recycler.adapter = adapter
    binding.recycler.setRecycledViewPool(pool)
    // Removing before adding keeps one registration of the listener across repeated calls.
    binding.recycler.removeOnScrollListener(videoPlayerCoordinator.scrollListener)
    binding.recycler.addOnScrollListener(videoPlayerCoordinator.scrollListener)
    binding.swipeToRefresh.isRefreshing = false
    (activity as? GuideIndexController)?.configureGuideIndex(metaData?.guideIndex, this)
    reportStatistics()
}
