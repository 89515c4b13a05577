/*
 * Builds one poster tile in a video playlist inside the feed, using Groupie view binding. On bind
 * it takes the video at index from the playlist and derives a width cap and a height cap from
 * screen size, device type, orientation and remote config values. It then loads the poster image
 * at the matching aspect ratio and sets the title, the accessibility text and a click that passes
 * the playlist and index to the handler. Portrait items use 9:16 and remote sizing, while other
 * items get a fixed 300 dp width, no height cap and 16:9.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.content.res.Configuration
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.VideoPosterItemBinding
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

import unnamed.convertDpToPx

import viewmodels.VideoPlaylist

class VideoPosterItem(
    private val playlist: VideoPlaylist,
    private val colorService: IColorService,
    val index: Int,
    val kilkayaStatistics: Map<String, String>?,
    val handler: VideoPlayerClickHandler? = null,
    private val portrait: Boolean = false,
    val remoteConfigurationManager: IRemoteConfigurationManager
) : BindableItem<VideoPosterItemBinding>() {

    override fun initializeViewBinding(view: View): VideoPosterItemBinding = VideoPosterItemBinding.bind(view)

    override fun bind(viewBinding: VideoPosterItemBinding, position: Int) {

        val item = playlist.videos.get(index)
        val metrics = viewBinding.root.context.resources.displayMetrics
        val screenHeight = metrics.heightPixels
        val feedMargin = viewBinding.root.context.resources.getDimension(R.dimen.feed_side_margin)
        // Usable feed width in pixels is the screen width minus the side margin on both sides.
        val screenWidth = (metrics.widthPixels - (feedMargin * 2)).toFloat()
        val posterWidth: Int
        val maxHeight: Int
        val ratio = if (portrait) "9:16" else "16:9"
        val isTablet = viewBinding.root.context.resources.getBoolean(R.bool.tablet)
        val isLandscape = viewBinding.root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Portrait videos are sized from remote config per device type and orientation
        if (portrait && !isTablet && isLandscape) {
            val numberOfItems = remoteConfigurationManager.getVideoPlayListNumberOfItemsPhoneLandscape()
            posterWidth = ((screenWidth - (screenWidth / 10)) / numberOfItems).toInt()
        } else if (portrait && !isTablet && !isLandscape) {
            val numberOfItems = remoteConfigurationManager.getVideoPlayListNumberOfItemsPhonePortrait()
            posterWidth = ((screenWidth - (screenWidth / 10)) / numberOfItems).toInt()
        } else if (portrait && isTablet && isLandscape) {
            val numberOfItems = remoteConfigurationManager.getVideoPlayListNumberOfItemsTabletLandscape()
            posterWidth = ((screenWidth - (screenWidth / 10)) / numberOfItems).toInt()
        } else if (portrait && isTablet && !isLandscape) {
            val numberOfItems = remoteConfigurationManager.getVideoPlayListNumberOfItemsTabletPortrait()
            posterWidth = ((screenWidth - (screenWidth / 10)) / numberOfItems).toInt()
        } else {
            posterWidth = viewBinding.root.context.convertDpToPx(300f).toInt()
        }
        // The height cap divides by 100 in integer maths before scaling, so 2340 px at 40 percent
        // gives 23 * 40 = 920 rather than 936.
        if (portrait && !isTablet && isLandscape) {
            maxHeight = screenHeight / 100 * remoteConfigurationManager.getVideoPlaylistHeightPercentagePhoneLandscape()
        } else if (portrait && !isTablet && !isLandscape) {
            maxHeight = screenHeight / 100 * remoteConfigurationManager.getVideoPlayListHeightPercentagePhonePortrait()
        } else if (portrait && isTablet && isLandscape) {
            maxHeight = screenHeight / 100 * remoteConfigurationManager.getVideoPlayListHeightPercentageTabletLandscape()
        } else if (portrait && isTablet && !isLandscape) {
            maxHeight = screenHeight / 100 * remoteConfigurationManager.getVideoPlayListHeightPercentageTabletPortrait()
        } else {
            // Non-portrait 16:9 posters get no height cap, so only the width limits them.
            maxHeight = Int.MAX_VALUE
        }

        viewBinding.root.context.loadForImageView(
            colorService,
            viewBinding.posterImage,
            item.image.urlTemplate ?: "",
            ratio,
            cornerRadius = viewBinding.root.context.convertDpToPx(4f).toInt()
        )
        val itemTitle = item.title ?: ""
        viewBinding.title.text = itemTitle
        viewBinding.root.contentDescription = "Spela video, $itemTitle"
        // The listener is set even without a handler, so the tile is always clickable but does
        // nothing in that case.
        viewBinding.root.setOnClickListener { handler?.videoPlayerClick(playlist, index, kilkayaStatistics) }

        // The width cap goes on the outer container, and the inner container is then capped in
        // height and given its ratio through constraint sets.
        viewBinding.videoPosterContainer.maxWidth = posterWidth
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.videoPosterContainer)
        constraintSet.constrainMaxHeight(viewBinding.videoPosterInnerContainer.id, maxHeight)
        constraintSet.applyTo(viewBinding.videoPosterContainer)
        viewBinding.videoPosterContainer.invalidate()
        // The second set is cloned after the first was applied, so it keeps the height cap; the H
        // prefix makes the height follow from the width at the chosen ratio.
        val set = ConstraintSet()
        set.clone(viewBinding.videoPosterContainer)
        set.setDimensionRatio(viewBinding.videoPosterInnerContainer.id, "H,${ratio}")
        set.applyTo(viewBinding.videoPosterContainer)
    }

    override fun getLayout() = R.layout.video_poster_item
}
