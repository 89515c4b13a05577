/*
 * Renders one livestream author row in a Groupie list and rebuilds the whole row on every bind,
 * because a recycled view may still show the previous author's state. It sets the name and an
 * optional role and fills the container with the author's background colour. It tints both logo
 * icons and applies matching side margins. It then takes one of two paths: load the author's photo
 * as a circle, or hide the photo and show a logo over a coloured oval.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.LivestreamBodyAuthorRowBinding
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.data.Paragraph
import se.norsazo.svti.android.nyhetsapp.v2.data.StreamAuthorBox
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService
import se.norsazo.svti.android.nyhetsapp.v2.service.ImageType

import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

class LiveStreamAuthorItem(
    val author: StreamAuthorBox,
    val imageUrlService: IImageURLService,
    val colorService: IColorService,
    val marginId: Int? = R.dimen.article_item_outer_side_margin
) : BindableItem<LivestreamBodyAuthorRowBinding>() {

    override fun initializeViewBinding(view: View): LivestreamBodyAuthorRowBinding =
            LivestreamBodyAuthorRowBinding.bind(view)

    override fun bind(viewHolder: LivestreamBodyAuthorRowBinding, position: Int) {
        // The photo is hidden first and only made visible again in the image branch, so a recycled
        // row never keeps an earlier author's photo when this author has none.
        viewHolder.authorImage.visibility = View.GONE
        viewHolder.authorName.setParagraph(author.displayName)
        // Visibility is set in both branches because the view may come from a row where the role
        // was hidden.
        if (author.role == null) {
            viewHolder.authorRole.visibility = View.GONE
        } else {
            viewHolder.authorRole.visibility = View.VISIBLE
        }
        // With no role, an empty Paragraph overwrites any text left from an earlier bind, even
        // though the view is hidden.
        viewHolder.authorRole.setParagraph(author.role ?: Paragraph())
        viewHolder.liveStreamAuthorContainer.background =
                ColorDrawable(colorService.getColor(author.backgroundColor))

        viewHolder.svtImage.setColorFilter(colorService.getColor(ColorScheme.primaryIconText.name))
        viewHolder.externalGuestImage.setColorFilter(colorService.getColor(ColorScheme.primaryIconText.name))

        // A null marginId gives zero side margins; getDimension returns a float that toInt
        // truncates, so 16.7 px becomes 16.
        val marginPx =  marginId?.let {
            viewHolder.root.context.resources.getDimension(it).toInt()
        } ?: 0
        // The cast needs the container's parent to be a RelativeLayout, or it throws; only left
        // and right are replaced, and top and bottom keep their layout values.
        val svtParams = (viewHolder.liveStreamAuthorContainer.layoutParams as RelativeLayout.LayoutParams)
        svtParams.setMargins(marginPx,svtParams.topMargin,marginPx,svtParams.bottomMargin)
        viewHolder.liveStreamAuthorContainer.layoutParams = svtParams

        if (author.image != null) {
            //Set image
            viewHolder.svtImage.visibility = View.GONE
            // Removes the oval background that the no-image branch may have set on a recycled row.
            viewHolder.authorInitialsImage.background = null
            viewHolder.authorImage.visibility = View.VISIBLE
            viewHolder.externalGuestImage.visibility = View.GONE

            viewHolder.root.context.loadForImageView(
                viewHolder.authorImage,
                author.image.toBaseImage(),
                imageUrlService,
                imageType = ImageType.AUTHOR,
                useCircularAspectRatio = true
            )
        } else {
            //No image set. Check if we should use svt logo or external logo
            if (author.svtPerson) {
                // svtPerson picks which of the two logos shows; the other is hidden so both never
                // appear together.
                viewHolder.svtImage.visibility = View.VISIBLE
                viewHolder.externalGuestImage.visibility = View.GONE
            } else {
                viewHolder.svtImage.visibility = View.GONE
                viewHolder.externalGuestImage.visibility = View.VISIBLE
            }

            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            // Both gradient stops use the same colour, so the oval is a solid fill.
            shape.colors = intArrayOf(colorService.getColor(author.imageContainerBackgroundColor), colorService.getColor(author.imageContainerBackgroundColor))
            shape.gradientType = GradientDrawable.LINEAR_GRADIENT
            viewHolder.authorInitialsImage.background = shape
        }
    }

    override fun getLayout() = R.layout.livestream_body_author_row
}
