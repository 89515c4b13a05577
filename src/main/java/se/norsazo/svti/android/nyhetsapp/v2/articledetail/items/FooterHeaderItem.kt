/*
 * Footer header row carrying no data; its only binding work is tinting the logo drawable white.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.Color
import android.view.View

import androidx.core.graphics.drawable.DrawableCompat

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleFooterHeaderBinding

class FooterHeaderItem : BindableItem<ArticleFooterHeaderBinding>() {
    override fun initializeViewBinding(view: View): ArticleFooterHeaderBinding {
        return ArticleFooterHeaderBinding.bind(view)
    }

    /**
     * The tint is reapplied on every bind, so the logo is white whichever header view is reused.
     */
    override fun bind(viewBinding: ArticleFooterHeaderBinding, position: Int) {
        // tint logo
        DrawableCompat.setTint(viewBinding.svtLogoFooter.drawable, Color.WHITE)
    }

    override fun getLayout(): Int {
        return R.layout.article_footer_header
    }
}
