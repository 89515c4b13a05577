/*
 * Binds a row of up to two text pills, one for a date and one for a time, onto a recycled Groupie
 * view, with an optional container color and a gradient highlight strip. In bind, which paragraphs
 * are non-null decides which pill containers are shown and which corner style each gets. Color
 * names are turned into color ints through colorService. Last, the side margin is applied to the
 * inner container. Each visual property is set on both its null and non-null path, so nothing from
 * a previously bound item stays on a reused view.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ParagraphPillRowItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.data.GradientColor
import se.norsazo.svti.android.nyhetsapp.v2.data.orientation
import viewmodels.Paragraph
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

/**
 * Every constructor value except colorService is optional. A null paragraph hides its pill, and a
 * null marginId gives zero side margins.
 */
class ParagraphPillItem(
        private val dateParagraph: Paragraph? = null,
        private val timeParagraph: Paragraph? = null,
        private val timeBackgroundColor: String? = null,
        private val dateBackgroundColor: String? = null,
        private val containerBackgroundColor: String? = null,
        val marginId: Int? = R.dimen.article_item_outer_side_margin,
        val colorService: IColorService,
        val highlight: GradientColor? = null
) : BindableItem<ParagraphPillRowItemBinding>() {

    override fun bind(
        viewBinding: ParagraphPillRowItemBinding,
        position: Int,
    ) {
        // A null paragraph still gets an empty Paragraph, so a reused view never keeps an older
        // item's text, even while its container is hidden.
        viewBinding.datePillParagraph.setParagraph(dateParagraph ?: Paragraph())

        viewBinding.timePillParagraph.setParagraph(timeParagraph ?: Paragraph())

        // When both pills are shown they are joined into one; a single pill is fully rounded
        if (dateParagraph != null && timeParagraph != null) {
            // Both containers' visibility is set in every branch, because a reused view may still
            // hold GONE or VISIBLE from its last item.
            viewBinding.datePillBackgroundContainer.visibility = View.VISIBLE
            viewBinding.timePillBackgroundContainer.visibility = View.VISIBLE
            setRoundedCornersBackground(timeBackgroundColor, RoundedType.LEFT_HALF_ROUNDED, viewBinding.timePillBackgroundContainer, colorService)
            setRoundedCornersBackground(dateBackgroundColor, RoundedType.RIGHT_HALF_ROUNDED, viewBinding.datePillBackgroundContainer, colorService)
        } else if (dateParagraph == null && timeParagraph == null) {
            viewBinding.datePillBackgroundContainer.visibility = View.GONE
            viewBinding.timePillBackgroundContainer.visibility = View.GONE
        }
        else if (dateParagraph == null) {
            viewBinding.datePillBackgroundContainer.visibility = View.GONE
            viewBinding.timePillBackgroundContainer.visibility = View.VISIBLE
            // With only one pill shown, it gets the ROUNDED style instead of a half-rounded one.
            setRoundedCornersBackground(timeBackgroundColor, RoundedType.ROUNDED, viewBinding.timePillBackgroundContainer, colorService)
        } else {
            viewBinding.datePillBackgroundContainer.visibility = View.VISIBLE
            viewBinding.timePillBackgroundContainer.visibility = View.GONE
            setRoundedCornersBackground(dateBackgroundColor, RoundedType.ROUNDED, viewBinding.datePillBackgroundContainer, colorService)
        }

        // A null color sets an explicit transparent drawable rather than leaving the background as
        // it was, which would keep the previous item's color.
        containerBackgroundColor?.let {
            viewBinding.pillContainer.background = ColorDrawable(colorService.getColor(containerBackgroundColor))
        } ?: kotlin.run {
            viewBinding.pillContainer.background = ColorDrawable(Color.TRANSPARENT)
        }

        highlight?.let {
            viewBinding.pillHighlight.visibility = View.VISIBLE
            // The two gradient colors come from the highlight's start and end names. The
            // orientation comes from the GradientColor's orientation() extension.
            val gradientDrawable = GradientDrawable().apply {
                colors = intArrayOf(colorService.getColor(it.startColor), colorService.getColor(it.endColor))
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.RECTANGLE
                // GradientDrawable takes its corner radius in pixels, so this radius does not
                // scale with screen density.
                cornerRadius = 10f
                orientation = it.orientation()
            }
            viewBinding.pillHighlight.background = gradientDrawable
        } ?: kotlin.run {
            viewBinding.pillHighlight.visibility = View.GONE
        }

        // getDimension returns pixels as a float, and toInt truncates it, so 16.5 becomes 16.
        val margin = marginId?.let {
            val resources = viewBinding.root.context.resources
            resources.getDimension(marginId).toInt()
        } ?: 0

        // The cast requires pillInnerContainer's parent to be a RelativeLayout, or bind throws
        // ClassCastException. Only the left and right margins are replaced, and the top and bottom
        // values are kept.
        val params = viewBinding.pillInnerContainer.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
        // The params are assigned back so the view picks up the changed margins.
        viewBinding.pillInnerContainer.layoutParams = params
    }

    override fun getLayout() = R.layout.paragraph_pill_row_item

    override fun initializeViewBinding(view: View) = ParagraphPillRowItemBinding.bind(view)
}
