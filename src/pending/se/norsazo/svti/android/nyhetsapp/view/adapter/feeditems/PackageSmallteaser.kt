/*
 * Binds one small teaser row in a Groupie list from a Teaser. The item inflates feed_small_teaser,
 * and bind fills both the outer binding and a body binding made over the same root. Each optional
 * part (subtitle, author block, image, play icon, live badge, watermark, divider) is first put
 * into a default state and then shown only when the teaser has data for it. Colors go through
 * IColorService and images through loadForImageView with IImageURLService. Row taps go to the
 * optional TeaserClickHandler with the teaser URL.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedSmallTeaserBinding
import se.norsazo.svti.android.nyhetsapp.databinding.FeedSmallTeaserBodyBinding
import se.norsazo.svti.android.nyhetsapp.mapper.TeaserClickHandler
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.data.Paragraph
import se.norsazo.svti.android.nyhetsapp.v2.data.Teaser
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService
import se.norsazo.svti.android.nyhetsapp.v2.service.ImageType

import unnamed.convertDpToPx
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView
import unnamed.setMarginsForView

/**
 * FeedItem for showing a PackageSmallteaser.
 *
 */
open class PackageSmallteaser(
        private val soloTeaser: Teaser,
        private val showDivider: Boolean = true,
        private val margins: Boolean,
        val imageUrlService: IImageURLService,
        val colorService: IColorService,
        val onClickBlock: TeaserClickHandler? = null
) : BindableItem<FeedSmallTeaserBinding>() {

    override fun initializeViewBinding(view: View): FeedSmallTeaserBinding =
            FeedSmallTeaserBinding.bind(view)


    /**
     * Runs for every recycled view, so each view property is set on every path, either hidden
     * first or set in both branches. This drops whatever the previous teaser left behind.
     */
    override fun bind(viewBinding: FeedSmallTeaserBinding, position: Int) {

        val sideMargin = viewBinding.root.context.resources.getDimension(R.dimen.feed_side_margin)
        // The body views live inside the same root, so a second binding is made over it instead of
        // inflating anything new.
        val binding = FeedSmallTeaserBodyBinding.bind(viewBinding.root)

        // The pixel dimension is truncated by toInt, so 16.5 becomes 16. The else branch sets 0
        // explicitly to clear margins that a recycled view may still hold from a margin-enabled
        // item.
        if (margins) {
            viewBinding.smallTeaser.setMarginsForView(sideMargin.toInt())
        }else{
            viewBinding.smallTeaser.setMarginsForView(0)
        }


        // A missing subtitle and empty text both hide the link. In the else branch subtitle is
        // non-null, so the Paragraph() fallback only satisfies the type.
        if(soloTeaser.subtitle?.text.isNullOrEmpty()) {
            binding.smallTeaserLink.visibility = View.GONE
        } else {
            binding.smallTeaserLink.visibility = View.VISIBLE
            binding.smallTeaserLink.setParagraph(soloTeaser.subtitle ?: Paragraph())
        }

        // The author block appears only when the author has an image; an author without one leaves
        // the container hidden.
        binding.authorContainer.visibility = View.GONE
        soloTeaser.author?.let { teaserAuthor ->
            binding.authorImage.visibility = View.GONE
            teaserAuthor.image?.let { involvedImage ->
                binding.authorContainer.visibility = View.VISIBLE
                binding.authorImage.visibility = View.VISIBLE
                if(teaserAuthor.backgroundColor!=null) {
                    // mutate gives this view its own drawable state, so setting the color does not
                    // change other views that use the same background resource.
                    binding.authorBackground.setBackgroundResource(R.drawable.rounded_corners_background)
                    (binding.authorBackground.background.mutate() as GradientDrawable).setColor(
                            colorService.getColor(teaserAuthor.backgroundColor!!))
                }else{
                   binding.authorBackground.background = null
                }

                binding.authorName.setParagraph(teaserAuthor.name)
                if(teaserAuthor.role!=null){
                    binding.authorRole.visibility = View.VISIBLE
                    binding.authorRole.setParagraph(teaserAuthor.role?: Paragraph())
                }else{
                    // The text is cleared as well as hidden, so a recycled view carries no old
                    // role.
                    binding.authorRole.setText(null)
                    binding.authorRole.visibility = View.GONE
                }

                viewBinding.root.context.loadForImageView(binding.authorImage,
                        involvedImage.toBaseImage(),
                        imageUrlService,
                        ImageType.AUTHOR,
                        hasGradient = true)
            }
        }
        // Blanked before loading, so a recycled view does not show the previous teaser's picture
        // while the new one loads.
        binding.smallTeaserImage.setImageResource(android.R.color.transparent)

        if(soloTeaser.image!=null){
            binding.smallTeaserImage.visibility = View.VISIBLE
            // The corner radius is 3 dp converted to pixels; at density 2.0 that is 6 px.
            viewBinding.root.context.loadForImageView(binding.smallTeaserImage,
                    soloTeaser.image.toBaseImage(),
                    imageUrlService,
                    ImageType.AUTHOR,
                    radius=viewBinding.root.context.convertDpToPx(3f).toInt())
        }else{
            binding.smallTeaserImage.visibility = View.GONE
        }
        binding.smallTeaserTitle.setParagraph(soloTeaser.title)

        // Taps anywhere on the row pass the teaser URL; with no handler, the tap does nothing.
        viewBinding.root.setOnClickListener {
            onClickBlock?.teaserClick(soloTeaser.url)
        }

        binding.smallPlayIcon.visibility = View.GONE
        // Taken together, the two conditions show the play icon only for a video image that is not
        // live. isVideo with live null shows it, while any live value hides it and leaves the live
        // badge below to mark the image.
        soloTeaser.image?.let { feedImage ->
            if (feedImage.isVideo || feedImage.live != null) {
               if(feedImage.live==null){
                   binding.smallPlayIcon.visibility = View.VISIBLE
                   binding.smallPlayIcon.setBackgroundResource(R.drawable.rounded_corners_background)

                   (binding.smallPlayIcon.background as? GradientDrawable)?.let {
                       it.setColor(colorService.getColor(ColorScheme.secondaryColor.name))
                   }
               }
           }
        }

        binding.smallTeaserBadgeContainer.visibility = View.GONE
        // The badge text and background color both come from the live value, and the color is
        // resolved through colorService.
        soloTeaser.image?.live?.let{
            binding.smallTeaserBadgeContainer.visibility = View.VISIBLE
            binding.smallTeaserLiveText.setParagraph(it.text)
            binding.smallTeaserBadgeContainer.setBackgroundColor(colorService.getColor(it.color))
        }

        binding.waterMark.visibility = View.GONE
        // Only the branding values "ug" and "eu2019" show a watermark; null or any other value
        // leaves it hidden.
        when (soloTeaser.image?.branding) {
            "ug" -> {
                binding.waterMark.visibility = View.VISIBLE
                binding.waterMark.setImageResource(R.drawable.ug_small)
            }
            "eu2019" -> {
                binding.waterMark.visibility = View.VISIBLE
                binding.waterMark.setImageResource(R.drawable.eu_2019_icon)
            }
        }

        // Divider visibility is set on every bind from the constructor flag, which defaults to
        // showing it.
        binding.smallTeaserTopDivider.visibility = if(showDivider){View.VISIBLE}else{View.GONE}


    }

    /**
     * Layout that Groupie inflates for this item; initializeViewBinding then binds it to
     * FeedSmallTeaserBinding.
     */
    override fun getLayout(): Int = R.layout.feed_small_teaser
}
