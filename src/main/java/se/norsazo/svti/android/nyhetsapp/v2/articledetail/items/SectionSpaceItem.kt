/*
 * Renders a spacer row in the article feed: an optional strip above, an optional divider line, an
 * optional strip below, plus container background, side margins and width. The constructor takes
 * Android resource ids (colors and dimens), not pixel or ARGB values. bind resolves each id
 * through the view's Resources and hides or clears any part whose id is null. setHeight gives both
 * strips the same height, chosen by isSection.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleFeedSpaceItemBinding

/**
 * dividerHeight defaults to the fat divider dimen, so passing only dividerColor is enough to show
 * a divider.
 */
class SectionSpaceItem(
    private val width: Int? = null,
    private val sideMargins: Int? = null,
    private val aboveColor: Int? = null,
    private val dividerColor: Int? = null,
    private val belowColor: Int? = null,
    private val dividerHeight: Int? = R.dimen.article_fat_divider,
    private val backgroundColor: Int? = null,
    private val isSection: Boolean = true
) : BindableItem<ArticleFeedSpaceItemBinding>() {

    override fun initializeViewBinding(view: View): ArticleFeedSpaceItemBinding = ArticleFeedSpaceItemBinding.bind(view)

    override fun bind(viewBinding: ArticleFeedSpaceItemBinding, position: Int) {
        val resources = viewBinding.root.context.resources

        // A null backgroundColor clears both containers, so a recycled view does not keep an
        // earlier item's color.
        backgroundColor?.let {
            viewBinding.spaceItemContainer.setBackgroundColor(resources.getColor(it))
            viewBinding.spaceItemContainerRelative.setBackgroundColor(resources.getColor(it))
        } ?: run {
            viewBinding.spaceItemContainer.background = null
            viewBinding.spaceItemContainerRelative.background = null
        }

        // The divider needs both ids; passing dividerHeight = null hides it even when dividerColor
        // is set.
        if (dividerColor != null && dividerHeight != null) {
            viewBinding.spaceItemDivider.visibility = View.VISIBLE
            viewBinding.spaceItemDivider.setBackgroundColor(resources.getColor(dividerColor))
            // getDimension returns pixels as a float; toInt truncates, e.g. 4.5 px becomes 4.
            viewBinding.spaceItemDivider.layoutParams.height = resources.getDimension(dividerHeight).toInt()
        } else {
            viewBinding.spaceItemDivider.visibility = View.GONE
        }

        aboveColor?.let {
            viewBinding.spaceAbove.visibility = View.VISIBLE
            viewBinding.spaceAbove.setBackgroundColor(resources.getColor(it))
            setHeight(resources, viewBinding.spaceAbove)
        } ?: run {
            viewBinding.spaceAbove.visibility = View.GONE
        }

        belowColor?.let {
            viewBinding.spaceBelow.visibility = View.VISIBLE
            viewBinding.spaceBelow.setBackgroundColor(resources.getColor(it))
            setHeight(resources, viewBinding.spaceBelow)
        } ?: run {
            viewBinding.spaceBelow.visibility = View.GONE
        }

        // A null sideMargins resets the margins to 0. Both the relative (start/end) and absolute
        // (left/right) margins get the same value, so the container is inset equally on each side.
        val margin = sideMargins?.let { resources.getDimension(it).toInt() } ?: 0
        (viewBinding.spaceItemContainer.layoutParams as RelativeLayout.LayoutParams).setMarginEnd(margin)
        (viewBinding.spaceItemContainer.layoutParams as RelativeLayout.LayoutParams).setMarginStart(margin)
        (viewBinding.spaceItemContainer.layoutParams as RelativeLayout.LayoutParams).leftMargin = margin
        (viewBinding.spaceItemContainer.layoutParams as RelativeLayout.LayoutParams).rightMargin = margin

        width?.let {
            viewBinding.spaceItemContainer.layoutParams.width = resources.getDimension(it).toInt()
        }
    }

    /**
     * Strips use the section top margin when isSection is true (the default) and the smaller item
     * top margin otherwise.
     */
    private fun setHeight(resources: Resources, spaceView: View) {
        val heightRes = if (isSection) {
            R.dimen.article_section_top_margin
        } else {
            R.dimen.article_item_top_margin
        }
        spaceView.layoutParams.height = resources.getDimension(heightRes).toInt()
    }

    override fun getLayout(): Int = R.layout.article_feed_space_item
}
