/*
 * Groupie grid cell for a Teaser, showing an image with a placeholder, title, optional subtitle,
 * an optional live badge and a play icon for video. Every optional view is first reset, then shown
 * only when the teaser carries matching data, because a recycled cell would otherwise keep the
 * previous teaser's image, badge or icon. Taps go to onClickBlock with the teaser's clickable.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.GridTeaserBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

import unnamed.convertDpToPx

import viewmodels.Paragraph
import viewmodels.Teaser

class SmallTeaser(
    private val teaser: Teaser,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler? = null
) :
    BindableItem<GridTeaserBinding>() {

    override fun initializeViewBinding(view: View): GridTeaserBinding {
        return GridTeaserBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.grid_teaser

    override fun bind(viewBinding: GridTeaserBinding, position: Int) {

        // Clears any image a reused view still holds before this teaser's image is chosen.
        viewBinding.gridTeaserImage.setImageResource(android.R.color.transparent)

        // With no image URL, the image view is INVISIBLE rather than GONE, so the cell keeps its
        // space and stays aligned with cells that do have images.
        if (teaser.image?.imageUrl.isNullOrBlank()) {
            viewBinding.gridTeaserImage.visibility = View.INVISIBLE
        } else {
            viewBinding.gridTeaserImage.visibility = View.VISIBLE
            viewBinding.gridTeaserImage.setImageResource(R.drawable.ic_placeholder_sixteen_nine)
            teaser.image?.let {
                // Loads from the image's urlTemplate with a "16:9" ratio and a 4dp corner radius,
                // converted to pixels and cut down to Int.
                viewBinding.root.context.loadForImageView(
                    colorService,
                    viewBinding.gridTeaserImage,
                    it.urlTemplate,
                    "16:9",
                    cornerRadius = viewBinding.root.context.convertDpToPx(4f).toInt()
                )
            }
        }
        viewBinding.gridTeaserTitle.setParagraph(teaser.title)
        // An empty Paragraph is set even when there is no subtitle, so old text cannot linger.
        // Visibility is then decided on its own by the null check below.
        viewBinding.gridTeaserSubtitle.setParagraph(teaser.subtitle ?: Paragraph())
        teaser.subtitle?.let {
            viewBinding.gridTeaserSubtitle.visibility = View.VISIBLE
        } ?: run {
            viewBinding.gridTeaserSubtitle.visibility = View.GONE
        }

        // The listener is set on every bind, but a tap does nothing when onClickBlock is null.
        viewBinding.root.setOnClickListener {
            onClickBlock?.itemClick(teaser.clickable)
        }

        // Hidden first and shown again only if the image has a live badge. This keeps a recycled
        // cell from showing the last teaser's badge.
        viewBinding.smallTeaserBadgeContainer.visibility = View.GONE
        teaser.image?.live?.let { liveBadge ->
            viewBinding.smallTeaserBadgeContainer.visibility = View.VISIBLE
            viewBinding.smallTeaserLiveText.setParagraph(liveBadge.text)
            viewBinding.smallTeaserBadgeContainer.setBackgroundColor(
                colorService.getColor(liveBadge.color)
            )
        }

        // The play icon gets the same reset, and it is shown only for video images.
        viewBinding.gridPlayIcon.visibility = View.GONE
        teaser.image?.let {
            if (it.isVideo) {
                viewBinding.gridPlayIcon.visibility = View.VISIBLE

                // The background resource is set again before coloring. as? returns null for a
                // drawable that is not a GradientDrawable, and then the color step is skipped.
                viewBinding.gridPlayIcon.setBackgroundResource(R.drawable.rounded_corners_background)
                val bg = viewBinding.gridPlayIcon.background as? GradientDrawable
                bg?.setColor(colorService.getColor("secondaryColor"))
            }
        }
    }

}
