/*
 * Binds one byline author into its metadata row: the name, an optional role and, when an email
 * address is present, a tap on the name that opens an email chooser. Visibility and click state
 * are set in both branches on every bind, because Groupie reuses the same views for other authors.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleMetadataAuthorItemBinding

import viewmodels.ByLineAuthor
import viewmodels.Paragraph

class ArticleAuthorItem(val author: ByLineAuthor): BindableItem<ArticleMetadataAuthorItemBinding>() {

    override fun initializeViewBinding(view: View): ArticleMetadataAuthorItemBinding = ArticleMetadataAuthorItemBinding.bind(view)

    override fun bind(viewBinding: ArticleMetadataAuthorItemBinding, position: Int) {
        viewBinding.apply {
            // Name
            authorName.setParagraph(author.name ?: Paragraph())
            // Role
            author.role?.let { role ->
                authorRole.visibility = View.VISIBLE
                authorRole.setParagraph(role)
            } ?: run {
                authorRole.visibility = View.GONE
            }
            // Email
            if(author.email?.isNotEmpty() == true) {
                authorEmail.visibility = View.VISIBLE
                authorName.setOnClickListener {
                    try {
                        val context = viewBinding.root.context
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.type = "text/plain"
                        intent.data = Uri.parse("mailto:${author.email}")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(Intent.createChooser(intent, "Skicka e-post"))
                    } catch (e: Exception) {
                        Toast.makeText(viewBinding.root.context, "Fel", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                authorEmail.visibility = View.GONE
                // Removing the listener stops a recycled row from mailing the address of an author
                // shown earlier.
                authorName.setOnClickListener(null)
            }
        }
    }

    override fun getLayout(): Int = R.layout.article_metadata_author_item
}
