/*
 * Binds a large single teaser card in a Groupie list from a Teaser: title and optional subtitle, a
 * 16:9 image, a play badge, a live label, a watermark for one branding value, and an optional
 * author block. Views are recycled, so most sections first reset visibility or backgrounds and
 * then set them from the teaser, overwriting what an earlier teaser left. Colors are looked up in
 * the color service by name. A tap on the card sends the teaser's clickable to the optional action
 * handler; with no handler the tap does nothing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SingleBigTeaserBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadImage

import unnamed.convertDpToPx

import viewmodels.Paragraph
import viewmodels.Teaser

class SingleTeaser(
    private val teaser: Teaser,
    val colorService: IColorService,
    val onClickBlock: ItemActionHandler?) : BindableItem<SingleBigTeaserBinding>() {

    override fun initializeViewBinding(view: View) = SingleBigTeaserBinding.bind(view)

    override fun bind(viewBinding: SingleBigTeaserBinding, position: Int) {
        viewBinding.bigTeaserTitle.setParagraph(teaser.title)
        val subtitle = teaser.subtitle
        // A null subtitle, or one with null or empty text, hides the link row.
        if (subtitle?.text.isNullOrEmpty()) {
            viewBinding.bigTeaserLink.visibility = View.GONE
        } else {
            viewBinding.bigTeaserLink.visibility = View.VISIBLE
            viewBinding.bigTeaserLink.setParagraph(teaser.subtitle ?: Paragraph())
        }

        // Clears the old image at once, so a recycled view shows no previous picture while the new
        // one loads or when this teaser has no image.
        viewBinding.bigTeaserImage.setImageResource(android.R.color.transparent)

        if (teaser.image?.urlTemplate != null) {
            viewBinding.bigTeaserImageInnerContainer.visibility = View.VISIBLE
            val image = teaser.image

            // Loads the image cropped to 16:9 with a corner radius of 4 dp, converted to pixels
            // for the current display.
            viewBinding.root.context.loadForImageView(
                colorService,
                viewBinding.bigTeaserImage,
                image?.urlTemplate ?: "",
                "16:9",
                cornerRadius = viewBinding.root.context.convertDpToPx(4f).toInt())
        } else {
            viewBinding.bigTeaserImageInnerContainer.visibility = View.GONE
        }

        viewBinding.root.setOnClickListener {
            onClickBlock?.itemClick(teaser.clickable)
        }

        // The badge stays hidden unless the image is a video. A video with a blank length gets one
        // fully rounded icon and no text background. With a length, the icon and the text form the
        // left and right halves of one pill.
        viewBinding.bigTeaserPlayBtn.visibility = View.GONE

        val image = teaser.image
        if (image != null) {
            if (image.isVideo) {
                viewBinding.bigTeaserPlayBtn.visibility = View.VISIBLE
                if (image.videoLength.isBlank()) {
                    viewBinding.bigTeaserPlayText.background = null
                    viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_badge_background)
                } else {
                    viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_left_background)
                    viewBinding.bigTeaserPlayText.setBackgroundResource(R.drawable.rounded_corners_right_background)
                }
                viewBinding.bigTeaserVideoTotalTime.text = image.videoLength
            } else {
                viewBinding.bigTeaserPlayText.background = null
                viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_badge_background)
            }
        } else {
            viewBinding.bigTeaserPlayText.background = null
            viewBinding.bigTeaserPlayIcon.setBackgroundResource(R.drawable.rounded_corners_badge_background)
        }
        (viewBinding.bigTeaserPlayIcon.background as? GradientDrawable)?.setColor(colorService.getColor("secondaryColor"))

        viewBinding.bigTeaserLiveVideo.visibility = View.GONE

        if (image != null) {
            val live = image.live
            // live.color is a color-service key. mutate() keeps this tint from changing other
            // views that share the same badge drawable state.
            if (live != null) {
                viewBinding.bigTeaserLiveVideo.visibility = View.VISIBLE
                viewBinding.bigTeaserLiveText.setParagraph(live.text)

                viewBinding.bigTeaserLiveVideo.setBackgroundResource(R.drawable.rounded_corners_badge_background)
                (viewBinding.bigTeaserLiveVideo.background.mutate() as GradientDrawable).setColor(colorService.getColor(live.color))
            }
        }

        viewBinding.bigTeaserWaterMark.visibility = View.GONE

        if (image != null) {
            // Only the exact branding value "ug" shows the watermark; any other value, or null,
            // leaves it hidden.
            if (image.branding == "ug") {
                viewBinding.bigTeaserWaterMark.visibility = View.VISIBLE
                viewBinding.bigTeaserWaterMark.setImageResource(R.drawable.ug_small)
            }
        }

        val author = teaser.author
        // When there is an author, the container is always shown. The name, role and portrait
        // appear only when the author has an image; without one, the texts are cleared and only
        // the optional colored background remains.
        if (author != null) {
            viewBinding.authorContainer.visibility = View.VISIBLE

            val authorBg = author.backgroundColor
            // With no background color, the background is removed so a recycled view does not keep
            // the previous author's tint.
            if (authorBg != null) {
                viewBinding.authorBackground.setBackgroundResource(R.drawable.rounded_corners_background)
                (viewBinding.authorBackground.background.mutate() as GradientDrawable).setColor(colorService.getColor(authorBg))
            } else {
                viewBinding.authorBackground.background = null
            }

            viewBinding.authorImage.visibility = View.GONE
            val portrait = author.image
            if (portrait != null) {
                viewBinding.authorImage.visibility = View.VISIBLE
                viewBinding.authorName.setParagraph(author.name)

                if (author.role != null) {
                    viewBinding.authorRole.visibility = View.VISIBLE
                    viewBinding.authorRole.setParagraph(author.role ?: Paragraph())
                } else {
                    viewBinding.authorRole.text = null
                    viewBinding.authorRole.visibility = View.GONE
                }

                // The portrait is loaded as a 1:1 image, with the final flag set to true.
                viewBinding.authorImage.loadImage(
                    colorService,
                    portrait,
                    "1:1",
                    true
                )
            } else {
                viewBinding.authorName.text = null
                viewBinding.authorRole.text = null
                viewBinding.authorRole.visibility = View.GONE
            }
        } else {
            viewBinding.authorContainer.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.single_big_teaser
    }
}
