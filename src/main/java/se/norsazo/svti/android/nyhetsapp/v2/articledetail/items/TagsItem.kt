/*
 * Renders an article's tag links as a row of tappable capsules in one Groupie item. On each bind
 * the tag box is emptied and refilled, one inflated tag view per link. Each tag shows the link
 * title and an arrow styled like it, forwards taps to the optional handler, and gets a capsule
 * outline in the link's background colour.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import kotlin.math.roundToInt
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleTagboxItemBinding
import se.norsazo.svti.android.nyhetsapp.databinding.TagBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import viewmodels.Link
import viewmodels.Paragraph

class TagsItem(
    private val tagLinks: List<Link>,
    val colorService: IColorService,
    private val clickHandler: ItemClickHandler?
) : BindableItem<ArticleTagboxItemBinding>() {

    override fun getLayout() = R.layout.article_tagbox_item

    override fun initializeViewBinding(view: View): ArticleTagboxItemBinding {
        return ArticleTagboxItemBinding.bind(view)
    }

    override fun bind(viewBinding: ArticleTagboxItemBinding, position: Int) {
        val inflater = LayoutInflater.from(viewBinding.root.context)

        // Bound views are reused, so old tags are cleared first; otherwise each rebind would
        // append another full set of tags.
        viewBinding.articleTagbox.removeAllViews()
        for (link in tagLinks) {
            // Passing true attaches the new tag straight to the tag box, so tags appear in link
            // order.
            val tagBinding = TagBinding.inflate(inflater, viewBinding.articleTagbox, true)

            val arrowParagraph = Paragraph(" \u2192")
            // Every style span of the title is copied across the whole arrow text, so the arrow
            // matches the title's look.
            link.title.styles.forEach { style ->
                arrowParagraph.addStyling(
                    0,
                    arrowParagraph.text.length,
                    style.style,
                    style.styleValue
                )
            }
            arrowParagraph.color(link.styleColor ?: "primaryColor")
            tagBinding.tag.setOnClickListener { clickHandler?.itemClick(link.clickable) }
            tagBinding.tagName.setParagraph(link.title)
            tagBinding.tagArrow.setParagraph(arrowParagraph)

            // The stroke is 1dp converted with the system display metrics, for example 2px at
            // density 2.0 after rounding.
            setStroke(
                tagBinding.root.background,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
                )
                    .roundToInt(), link.backgroundColor
            )
        }
    }

    /**
     * Mutates the background so the stroke change stays on this view; if it is not a
     * LayerDrawable, or the capsule layer is not a GradientDrawable, nothing is changed.
     */
    private fun setStroke(background: Drawable, width: Int, color: String?) {
        (background.mutate() as? LayerDrawable)?.findDrawableByLayerId(R.id.capsule_shape_background)
            .let { it as? GradientDrawable }
            ?.setStroke(width, colorService.getColor(color))
    }

}
