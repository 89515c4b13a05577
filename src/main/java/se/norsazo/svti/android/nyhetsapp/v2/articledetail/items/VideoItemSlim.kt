/*
 * Binds a compact video teaser row for an article. The row has a poster at its image's ratio, a
 * play view with the duration, a progress bar, and an optional branding watermark and live badge.
 * Width and side margins depend on fullWidth, and poster taps reach the fullscreen listener only
 * for playable videos. Playback progress is read from the video player coordinator by video id.
 * Because rows are reused, every optional part is reset before it is set up again.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleDetailSlimVideoItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadImage
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import viewmodels.MediaModule

open class VideoItemSlim(
    private val videoModule: MediaModule,
    val videoPlayerCoordinator: IVideoPlayerCoordinator,
    private val fullscreenRequestListener: ((MediaModule) -> Unit)? = null,
    private val colorService: IColorService,
    private val fullWidth: Boolean
) : BindableItem<ArticleDetailSlimVideoItemBinding>() {

    override fun getLayout() = R.layout.article_detail_slim_video_item

    override fun initializeViewBinding(view: View): ArticleDetailSlimVideoItemBinding {
        return ArticleDetailSlimVideoItemBinding.bind(view)
    }

    override fun bind(viewBinding: ArticleDetailSlimVideoItemBinding, position: Int) {
        (viewBinding.articleDetailVideoContainerSlim.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Full-width rows have no side margins; otherwise both sides get the media side
            // margin.
            val sideMargin = if (fullWidth) {
                0
            } else {
                viewBinding.root.context.resources.getDimension(R.dimen.article_media_item_side_margin)
                    .toInt()
            }
            it.leftMargin = sideMargin
            it.rightMargin = sideMargin
            // Reassigning the params makes the container pick up the changed margins.
            viewBinding.articleDetailVideoContainerSlim.layoutParams = it
        }
        if (fullWidth) {
            viewBinding.articleDetailVideoContainerSlim.layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            viewBinding.articleDetailVideoContainerSlim.layoutParams.width =
                viewBinding.root.context.resources.getDimension(R.dimen.max_width_for_text).toInt()
        }
        // Only a playable video opens fullscreen. For other videos the poster listener is removed
        // and the play view gets an empty listener, so taps on it do nothing.
        if (videoModule.video?.playable == true) {
            viewBinding.articleDetailVideoPosterSlim.setOnClickListener {
                fullscreenRequestListener?.invoke(
                    videoModule
                )
            }
        } else {
            viewBinding.articleDetailVideoPosterSlim.setOnClickListener(null)
            viewBinding.articleDetailPlayViewSlim.setOnClickListener {}
        }
        // Hidden first so a reused row never keeps a watermark from an earlier video; only the ug
        // branding shows it, with the tablet image when the tablet flag is set.
        viewBinding.articleDetailVideoWaterMarkSlim.isVisible = false
        videoModule.branding?.let { brand ->
            when (brand) {
                "ug" -> {
                    viewBinding.articleDetailVideoWaterMarkSlim.isVisible = true
                    if (viewBinding.root.context.resources.getBoolean(R.bool.tablet)) {
                        viewBinding.articleDetailVideoWaterMarkSlim.setImageResource(R.drawable.ug_small_tablet)
                    } else {
                        viewBinding.articleDetailVideoWaterMarkSlim.setImageResource(R.drawable.ug_small)
                    }
                }
                else -> {}
            }
        }
        viewBinding.articleDetailPlayViewSlim.setDuration(videoModule.video?.duration)
        // The placeholder covers the poster until the new image loads, instead of the previous
        // video's poster staying visible.
        viewBinding.articleDetailVideoPosterSlim.setImageResource(R.drawable.ic_placeholder_sixteen_nine)
        viewBinding.articleDetailVideoPosterSlim.loadImage(
            colorService,
            videoModule.image
        )
        // The poster's aspect ratio is set from the image ratio on a cloned constraint set, which
        // is then applied back to the same container.
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.articleDetailVideoPosterContainerSlim)
        constraintSet.setDimensionRatio(
            viewBinding.articleDetailVideoPosterSlim.id,
            videoModule.image.ratio
        )
        constraintSet.applyTo(viewBinding.articleDetailVideoPosterContainerSlim)

        videoPlayerCoordinator.getStateFor(videoModule.video?.svtId ?: "")
            .let { videoPlayerState ->
                viewBinding.articleDetailVideoProgressSlim.max = videoPlayerState.lengthInSecs
                // Position comes in milliseconds and the bar counts seconds, so integer division
                // drops the rest; for example 90500 ms becomes 90.
                viewBinding.articleDetailVideoProgressSlim.progress =
                    (videoPlayerState.positionInMillis / 1000).toInt()
            }
        // Hidden by default; only a video with a live badge shows it.
        viewBinding.articleDetailsLiveVideo.setVisibility(View.GONE)

        videoModule.video?.liveBadge?.let {
            viewBinding.articleDetailsLiveVideo.setVisibility(View.VISIBLE)
            viewBinding.articleDetailsLiveText.setParagraph(it.text)
            // The badge background is mutated before tinting so its colour does not carry over to
            // other views sharing that drawable.
            viewBinding.articleDetailsLiveVideo.setBackgroundResource(R.drawable.rounded_corners_badge_background)
            (viewBinding.articleDetailsLiveVideo.background.mutate() as GradientDrawable).setColor(
                colorService.getColor(it.color)
            )
        }
    }
}
