/*
 * Static footer tail row: it inflates article_footer_tail and bind sets nothing, so all it shows
 * comes from the layout.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleFooterTailBinding

class FooterTailItem :
    BindableItem<ArticleFooterTailBinding>() {
    override fun initializeViewBinding(view: View): ArticleFooterTailBinding =
        ArticleFooterTailBinding.bind(view)

    /**
     * The item holds no data, so there is nothing to bind.
     */
    override fun bind(viewHolder: ArticleFooterTailBinding, position: Int) {
    }

    override fun getLayout(): Int =
        R.layout.article_footer_tail
}
