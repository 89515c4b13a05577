/*
 * Renders a single paragraph of article text and lets callers tune its width, text size, side
 * margins, side padding, background and selectability for each use. Every optional setting except
 * size has an explicit fallback that is applied on each bind, so a recycled view does not keep
 * those values from a previous paragraph. Unbind resets focus, text and selection state, and the
 * next bind turns focus and enabling back on.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleBodyRowItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.isAccessibilityEnabled

import viewmodels.Paragraph

/**
 * The ids refer to dimension resources read as pixels. A null width id means full parent width,
 * and a null margin id means zero side margins. A null padding id or container colour means zero
 * padding or a transparent container.
 */
class BodyParagraphItem(val paragraph: Paragraph,
                        val maxWidthId: Int? = R.dimen.max_width_for_text,
                        val size: Float? = null,
                        val marginId: Int? = R.dimen.article_item_outer_side_margin,
                        val containerBackgroundColor: String? = null,
                        val sidePaddingId: Int? = null,
                        val selectable: Boolean = true,
                        val colorService: IColorService): BindableItem<ArticleBodyRowItemBinding>() {

    override fun initializeViewBinding(view: View): ArticleBodyRowItemBinding = ArticleBodyRowItemBinding.bind(view)

    override fun bind(viewBinding: ArticleBodyRowItemBinding, position: Int) {
        viewBinding.bodyParagraph.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isEnabled = true
            sidePaddingId?.let { sidePadding ->
                val padding = viewBinding.root.context.resources.getDimension(sidePadding).toInt()
                setPadding(padding, 0, padding, 0)
            } ?: run {
                setPadding(0, 0, 0, 0)
            }
            maxWidthId?.let { width ->
                viewBinding.root.context.resources.getDimension(width).toInt().let {
                    layoutParams.width = it
                }
            } ?: run {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
            // When accessibility is enabled the text is never selectable, whatever the selectable
            // flag says.
            if (viewBinding.root.context.isAccessibilityEnabled()) {
                setTextIsSelectable(false)
            } else {
                setTextIsSelectable(selectable)
            }
            setParagraph(paragraph)
            paragraph.backgroundColor?.let {
                background = ColorDrawable(colorService.getColor(it))
            } ?: run {
                background = ColorDrawable(Color.TRANSPARENT)
            }
        }

        containerBackgroundColor?.let {
            viewBinding.bodyParagraphContainer.background = ColorDrawable(colorService.getColor(it))
        } ?: run {
            viewBinding.bodyParagraphContainer.background = ColorDrawable(Color.TRANSPARENT)
        }

        // The text size is changed only when a size is given.
        size?.let {
            viewBinding.bodyParagraph.setTextSize(it)
        }
        // Side margins fall back to zero when no margin resource is given
        (marginId?.let {
            viewBinding.root.context.resources.getDimension(it).toInt()
        } ?: 0).let {
            // The cast requires the paragraph's layout params to be RelativeLayout params. Only
            // the left and right margins change, while top and bottom keep their current values.
            // Assigning the params back applies this change together with the width set above.
            viewBinding.bodyParagraph.layoutParams = (viewBinding.bodyParagraph.layoutParams as RelativeLayout.LayoutParams).apply {
                setMargins(it, topMargin, it, bottomMargin)
            }
        }
        viewBinding.bodyParagraph.contentDescription = paragraph.accessibilityLabel
    }

    override fun unbind(holder: GroupieViewHolder<ArticleBodyRowItemBinding>) {
        super.unbind(holder)

        // This leaves the view unfocusable, disabled, empty and selectable again. Bind restores
        // focusable and enabled before it shows new text.
        with(holder.binding.bodyParagraph) {
            this.clearFocus()
            isFocusable = false
            isEnabled = false
            text = ""
            setTextIsSelectable(false)
            measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            setTextIsSelectable(true)
        }
    }

    override fun getLayout(): Int = R.layout.article_body_row_item
}
