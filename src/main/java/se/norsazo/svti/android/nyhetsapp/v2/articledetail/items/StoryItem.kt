/*
 * Renders one linked story in the article: title, optional text, date, square image, optional play
 * badge and optional watermark. Clicking it hands the Link to clickListener. Colors come from
 * colorService by name, and containerBackgroundColor is the surrounding section's color. isLast
 * hides the bottom divider under the final story.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleStoryItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadImage

import unnamed.convertDpToPx

import viewmodels.Link
import viewmodels.Paragraph

class StoryItem(
    val item: Link,
    private val isLast: Boolean,
    val colorService: IColorService,
    private val containerBackgroundColor: String?,
    private val clickListener: (Link) -> Unit
) : BindableItem<ArticleStoryItemBinding>() {

    override fun initializeViewBinding(view: View): ArticleStoryItemBinding = ArticleStoryItemBinding.bind(view)

    override fun bind(viewBinding: ArticleStoryItemBinding, position: Int) {
        viewBinding.storyHeader.setParagraph(item.title)

        // storyText is hidden when text is null or blank, but it is still bound below so no
        // earlier text lingers.
        if (!item.text?.text.isNullOrBlank()) {
            viewBinding.storyText.visibility = View.VISIBLE
        } else {
            viewBinding.storyText.visibility = View.GONE
        }
        viewBinding.storyText.setParagraph(item.text ?: Paragraph())
        viewBinding.storyTimestamp.setParagraph(item.date ?: Paragraph())
        viewBinding.storyContainer.setBackgroundColor(colorService.getColor(containerBackgroundColor))
        viewBinding.articleTextContainer.setBackgroundColor(colorService.getColor(item.backgroundColor))
        viewBinding.storyBottomDivider.setBackgroundColor(colorService.getColor("primaryDivider"))

        // The click passes the whole Link, not just its target.
        viewBinding.articleStoryContainer.setOnClickListener { clickListener(item) }
        viewBinding.storyPlay.visibility = if (item.hasVideo == true) View.VISIBLE else View.GONE
        // The rounded background must be set before tinting, because the tint is applied to the
        // drawable this call installs. If that drawable is not a GradientDrawable, the safe cast
        // skips the tint.
        viewBinding.storyPlay.setBackgroundResource(R.drawable.rounded_corners_background)
        (viewBinding.storyPlay.background as? GradientDrawable)?.setColor(colorService.getColor("secondaryColor"))
        viewBinding.storyBottomDivider.visibility = if (isLast) View.GONE else View.VISIBLE

        // The placeholder is shown first, so a recycled view never shows the previous story's
        // image while loadImage works. When image is null, the placeholder stays.
        viewBinding.storyImage.setImageResource(R.drawable.ic_placeholder_square)
        item.image?.let {
            // The image is cropped to a 1:1 ratio with 4 dp corners, converted to pixels for the
            // current screen density.
            viewBinding.storyImage.loadImage(colorService, it, "1:1", cornerRadius = viewBinding.root.context.convertDpToPx(4f).toInt())
        }

        // The watermark is reset to hidden and shown only when branding equals "ug".
        viewBinding.waterMark.visibility = View.GONE
        item.branding?.let { if (it == "ug") {
            viewBinding.waterMark.visibility = View.VISIBLE
            viewBinding.waterMark.setImageResource(R.drawable.ug_small)
        }}
    }

    override fun getLayout(): Int = R.layout.article_story_item
}
