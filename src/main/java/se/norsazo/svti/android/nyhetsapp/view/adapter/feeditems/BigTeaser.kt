/*
 * Binds one teaser to the big teaser layout for a Groupie list: title, optional subtitle link,
 * 16:9 image, video and live badges, a watermark and an author block. bind runs on every recycle
 * of a row, so each optional view is first hidden or cleared and then shown only when the teaser
 * carries the matching data. Colors are looked up by name in the color service, which image
 * loading also receives. The wide and margins flags decide insets and image corner rounding, and a
 * tap hands teaser.clickable to the optional handler.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.view.isVisible

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedBigTeaserBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

import unnamed.convertDpToPx
import unnamed.setMarginsForView

import viewmodels.Paragraph
import viewmodels.Teaser

/**
 * wide makes the image run edge to edge with square corners; margins sets the side inset of the
 * text and author blocks, and of the image when not wide; onClickBlock may be null.
 */
open class BigTeaser(
    private val teaser: Teaser,
    val wide: Boolean = false,
    val margins: Boolean = true,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler? = null
) : BindableItem<FeedBigTeaserBinding>() {

    override fun initializeViewBinding(view: View): FeedBigTeaserBinding {
        return FeedBigTeaserBinding.bind(view)
    }

    override fun bind(viewBinding: FeedBigTeaserBinding, position: Int) {
        viewBinding.bigTeaserTitle.setParagraph(teaser.title)


        // Side inset read from the dimension resource and truncated to whole pixels, reused below
        // for the text, author and image containers.
        val sideMargin = viewBinding.root.context.resources
            .getDimension(R.dimen.feed_side_margin).toInt()
        if (this.margins) {
            viewBinding.bigTeaserTextContainer.setMarginsForView(sideMargin)
            viewBinding.authorContainer.setMarginsForView(sideMargin)
        } else {
            viewBinding.bigTeaserTextContainer.setMarginsForView(0)
            viewBinding.authorContainer.setMarginsForView(0)
        }

        // The link row shows only when the subtitle has non-empty text; a null subtitle or empty
        // text hides it.
        if (!teaser.subtitle?.text.isNullOrEmpty()) {
            viewBinding.bigTeaserLink.isVisible = true
            viewBinding.bigTeaserLink.setParagraph(teaser.subtitle ?: Paragraph())
        } else {
            viewBinding.bigTeaserLink.isVisible = false
        }

        // Clears the picture first, so a recycled view does not keep the last teaser's image while
        // a new one loads or when none is loaded.
        viewBinding.bigTeaserImage.setImageResource(android.R.color.transparent)
        // Visibility depends on imageUrl, but the load uses urlTemplate; corners are rounded by 4
        // dp in pixels, or not at all when wide.
        if (!teaser.image?.imageUrl.isNullOrBlank()) {

            viewBinding.bigTeaserImageContainer.isVisible = true

            teaser.image?.let { image ->
                viewBinding.root.context.loadForImageView(
                    colorService,
                    viewBinding.bigTeaserImage,
                    image.urlTemplate,
                    "16:9",
                    cornerRadius = if (wide) 0 else viewBinding.root.context.convertDpToPx(4f).toInt()
                )
            }
        } else {
            viewBinding.bigTeaserImageContainer.isVisible = false
        }

        // Wide wins over margins: wide with margins true gives the image zero inset while the text
        // keeps sideMargin; only a non-wide item with margins gets an inset image.
        if (wide) {
            viewBinding.bigTeaserImageContainer.setMarginsForView(0)
        } else if (!margins) {
            viewBinding.bigTeaserImageContainer.setMarginsForView(0)
        } else {
            viewBinding.bigTeaserImageContainer.setMarginsForView(sideMargin)
        }

        // The handler is read at tap time, so a null onClickBlock makes the tap do nothing.
        viewBinding.root.setOnClickListener {
            onClickBlock?.itemClick(teaser.clickable)
        }

        viewBinding.bigTeaserPlayBtn.isVisible = false
        // With a length, the icon and time text get left and right rounded halves that join into
        // one pill; without a length, the icon alone gets the fully rounded badge and the text
        // loses its background. Non-video teasers get the same backgrounds but keep the button
        // hidden.
        if (teaser.image?.isVideo == true) {
            viewBinding.bigTeaserPlayBtn.isVisible = true

            if (teaser.image?.videoLength.isNullOrBlank()) {
                viewBinding.bigTeaserPlayText.background = null
                viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_badge_background)
            } else {
                viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_left_background)
                viewBinding.bigTeaserPlayText.setBackgroundResource(R.drawable.rounded_corners_right_background)
            }
            viewBinding.bigTeaserVideoTotalTime.text = teaser.image?.videoLength
        } else {
            viewBinding.bigTeaserPlayText.background = null
            viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_badge_background)
        }
        (viewBinding.bigTeaserPlayIcon.background as? GradientDrawable)?.setColor(
            colorService.getColor(
                "secondaryColor"
            )
        )

        viewBinding.bigTeaserLiveVideo.isVisible = false
        val isVideoLive = teaser.image?.live
        // The live badge shows whenever a live object exists, using its text and its named color.
        if (isVideoLive != null) {
            viewBinding.bigTeaserLiveVideo.isVisible = true
            viewBinding.bigTeaserLiveText.setParagraph(isVideoLive.text)
            // mutate gives this view its own drawable state, so setting the live color does not
            // recolor other views that share the badge resource.
            viewBinding.bigTeaserLiveVideo.setBackgroundResource(R.drawable.rounded_corners_badge_background)
            (viewBinding.bigTeaserLiveVideo.background.mutate() as GradientDrawable).setColor(
                colorService.getColor(
                    isVideoLive.color
                )
            )
        }

        viewBinding.bigTeaserWaterMark.isVisible = false
        // Watermark only for the "ug" branding value; any other value or no image leaves it
        // hidden.
        if (teaser.image?.branding == "ug") {
            viewBinding.bigTeaserWaterMark.isVisible = true
            viewBinding.bigTeaserWaterMark.setImageResource(R.drawable.ug_small)
        }

        // The author block shows whenever an author exists; its background is tinted only when a
        // color name is set, otherwise removed.
        if (teaser.author != null) {
            viewBinding.authorContainer.isVisible = true
            if (teaser.author?.backgroundColor != null) {
                viewBinding.authorBackground.setBackgroundResource(R.drawable.rounded_corners_background)
                (viewBinding.authorBackground.background.mutate() as GradientDrawable).setColor(
                    colorService.getColor(teaser.author?.backgroundColor)
                )
            } else {
                viewBinding.authorBackground.background = null
            }

            // Name and role are reset first and filled only when the author has an image, so an
            // author without one shows the container with blank text.
            viewBinding.authorImage.isVisible = false
            viewBinding.authorName.text = null
            viewBinding.authorRole.text = null
            viewBinding.authorRole.isVisible = false
            if (teaser.author?.image != null) {
                viewBinding.authorImage.isVisible = true
                viewBinding.authorName.setParagraph(teaser.author?.name ?: Paragraph())
                if (teaser.author?.role != null) {
                    viewBinding.authorRole.isVisible = true
                    viewBinding.authorRole.setParagraph(teaser.author?.role ?: Paragraph())
                } else {
                    viewBinding.authorRole.text = null
                    viewBinding.authorRole.isVisible = false
                }
                // The author picture is requested square and circle-cropped.
                viewBinding.root.context.loadForImageView(
                    colorService,
                    viewBinding.authorImage,
                    teaser.author?.image?.urlTemplate ?: "",
                    "1:1",
                    circleCrop = true
                )
            }
        } else {
            viewBinding.authorContainer.isVisible = false
        }
    }

    /**
     * Groupie inflates the row from this layout id and uses it as the view type.
     */
    override fun getLayout(): Int = R.layout.feed_big_teaser
}
