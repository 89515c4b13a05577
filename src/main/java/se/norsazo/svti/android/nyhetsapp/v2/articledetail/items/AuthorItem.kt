/*
 * Binds one author row in the article body: the name, the role, a background colour resolved
 * through the colour service, and an optional square image.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleBodyAuthorRowBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadImage

import viewmodels.Author
import viewmodels.Paragraph

class AuthorItem(private val authors: Author, val colorService: IColorService): BindableItem<ArticleBodyAuthorRowBinding>() {

    override fun initializeViewBinding(view: View): ArticleBodyAuthorRowBinding = ArticleBodyAuthorRowBinding.bind(view)

    override fun bind(viewBinding: ArticleBodyAuthorRowBinding, position: Int) {
        viewBinding.apply {
            // The image view is made visible first because a recycled row may still be hidden from
            // an earlier author who had no image.
            authorImage.visibility = View.VISIBLE
            // Name
            authorName.setParagraph(authors.name)
            // Role
            authorRole.setParagraph(authors.role ?: Paragraph())
            // Background color
            authorContainer.background = ColorDrawable(colorService.getColor(authors.backgroundColor))
            // Author image
            authors.image?.let {
                // The image is requested with a 1:1 ratio and is rounded or not as the author
                // model asks. With no image the view is hidden instead.
                authorImage.loadImage(colorService, it, "1:1", authors.roundImage)
            } ?: run {
                authorImage.visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.article_body_author_row
    }
}
