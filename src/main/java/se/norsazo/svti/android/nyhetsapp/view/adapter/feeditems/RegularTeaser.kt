/*
 * Binds a standard teaser row. It sets optional side margins, a subtitle link and an author badge
 * with image and role. It also sets a square thumbnail with play icon, live badge and watermark,
 * the title, and a top divider. The outer binding covers the root and container, while a second
 * binding over the same root reaches the body views. Each optional part is first hidden or cleared
 * and shown only when the teaser supplies its data, because Groupie may rebind a view that showed
 * a different teaser.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.RegularTeaserBinding
import se.norsazo.svti.android.nyhetsapp.databinding.RegularTeaserBodyBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView
import unnamed.convertDpToPx
import unnamed.setMarginsForView
import viewmodels.Paragraph
import viewmodels.Teaser

open class RegularTeaser(
    private val teaser: Teaser,
    private val showDivider: Boolean = true,
    private val margins: Boolean,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler? = null
) : BindableItem<RegularTeaserBinding>() {

    override fun initializeViewBinding(view: View): RegularTeaserBinding {
        return RegularTeaserBinding.bind(view)
    }

    override fun bind(viewBinding: RegularTeaserBinding, position: Int) {
        // feed_side_margin is read in pixels and truncated to Int. It is used only when margins is
        // true; otherwise the margins are set to zero, so a reused view loses earlier margins.
        val padding = viewBinding.root.context.resources.getDimension(R.dimen.feed_side_margin).toInt()
        // Binding RegularTeaserBodyBinding to the same root requires the body views to be present
        // inside the regular_teaser layout.
        val binding = RegularTeaserBodyBinding.bind(viewBinding.root)
        if (margins) {
            viewBinding.regularTeaser.setMarginsForView(padding)
        } else {
            viewBinding.regularTeaser.setMarginsForView(0)
        }

        // A subtitle counts only if its text is non-null and non-empty; a subtitle with empty text
        // is hidden just like a missing one.
        if (!teaser.subtitle?.text.isNullOrEmpty()) {
            binding.smallTeaserLink.visibility = View.VISIBLE
            binding.smallTeaserLink.setParagraph(teaser.subtitle ?: Paragraph())
        } else {
            binding.smallTeaserLink.visibility = View.GONE
        }

        // The author block appears only when the author has an image. An author without one leaves
        // the container hidden, so the name and role are not shown either.
        binding.authorContainer.visibility = View.GONE
        teaser.author?.let { author ->
            binding.authorImage.visibility = View.GONE
            author.image?.let { image ->
                binding.authorContainer.visibility = View.VISIBLE
                binding.authorImage.visibility = View.VISIBLE
                // mutate gives this view its own copy of the shape before colouring it, so the
                // tint does not spread to other views drawing the same resource. Without a colour,
                // the background is removed.
                if (author.backgroundColor != null) {
                    binding.authorBackground.setBackgroundResource(R.drawable.rounded_corners_background)
                    val roundedBackgroundDrawable: GradientDrawable =
                        binding.authorBackground.background.mutate() as GradientDrawable
                    roundedBackgroundDrawable.setColor(colorService.getColor(author.backgroundColor))
                } else {
                    binding.authorBackground.background = null
                }

                binding.authorName.setParagraph(author.name)

                // The role text is cleared as well as hidden, so a recycled row carries no stale
                // role.
                if (author.role != null) {
                    binding.authorRole.visibility = View.VISIBLE
                    binding.authorRole.setParagraph(author.role ?: Paragraph())
                } else {
                    binding.authorRole.text = null
                    binding.authorRole.visibility = View.GONE
                }
                // The author image is requested at a "1:1" ratio with circle cropping.
                viewBinding.root.context.loadForImageView(
                    colorService,
                    binding.authorImage,
                    image.urlTemplate,
                    "1:1",
                    circleCrop = true,
                )
            }
        }

        // Clearing to transparent first stops a recycled row from showing the previous teaser's
        // thumbnail while the new image loads, or when this teaser has no image.
        binding.smallTeaserImage.setImageResource(android.R.color.transparent)

        if (teaser.image != null) {
            binding.smallTeaserImage.visibility = View.VISIBLE
            // The thumbnail is also requested at "1:1", with a corner radius taken from
            // convertDpToPx(3f) and truncated to Int.
            viewBinding.root.context.loadForImageView(
                colorService,
                binding.smallTeaserImage,
                teaser.image?.urlTemplate ?: "",
                "1:1",
                cornerRadius = viewBinding.root.context.convertDpToPx(3f).toInt()
            )
        } else {
            binding.smallTeaserImage.visibility = View.GONE
        }

        binding.smallTeaserTitle.setParagraph(teaser.title)

        // The root listener is replaced on each bind, so it always targets this teaser's
        // clickable. Nothing happens on a tap if no handler was given.
        viewBinding.root.setOnClickListener {
            onClickBlock?.itemClick(teaser.clickable)
        }

        binding.smallPlayIcon.visibility = View.GONE
        // Only video images show the play icon, on a rounded background tinted with the color
        // service's "secondaryColor". The safe cast means a background that is not a
        // GradientDrawable is simply left untinted.
        if (teaser.image?.isVideo == true) {
            binding.smallPlayIcon.visibility = View.VISIBLE
            binding.smallPlayIcon.setBackgroundResource(R.drawable.rounded_corners_background)
            val roundedBackgroundDrawable: GradientDrawable? = binding.smallPlayIcon.background as? GradientDrawable
            roundedBackgroundDrawable?.setColor(colorService.getColor("secondaryColor"))
        }

        binding.smallTeaserBadgeContainer.visibility = View.GONE
        // A live entry on the image shows the badge with its text and named colour; otherwise the
        // badge stays hidden from the reset above.
        teaser.image?.live?.let {
            binding.smallTeaserBadgeContainer.visibility = View.VISIBLE
            binding.smallTeaserLiveText.setParagraph(it.text)
            binding.smallTeaserBadgeContainer.setBackgroundColor(colorService.getColor(it.color))
        }

        binding.waterMark.visibility = View.GONE
        teaser.image?.branding?.let {
            // Only a branding equal to "ug" shows the small watermark; any other branding value
            // leaves it hidden.
            if (it == "ug") {
                binding.waterMark.visibility = View.VISIBLE
                binding.waterMark.setImageResource(R.drawable.ug_small)
            }
        }

        // showDivider defaults to true, so the top divider shows unless a caller passes false.
        binding.smallTeaserTopDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.regular_teaser
    }
}
