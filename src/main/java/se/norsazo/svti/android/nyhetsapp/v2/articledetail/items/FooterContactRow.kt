/*
 * Shows one footer contact as a tappable row: bind fills the role and name texts, stores the
 * contact's link in uri and picks an icon from its prefix; a tap records analytics and routes by
 * the same prefix to an in-app page, dialer, mail chooser or browser.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleFooterContactRowBinding
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity

import unnamed.convertDpToPx
import unnamed.isSvtUrl

import viewmodels.FooterItem

class FooterContactRow(
    val contact: FooterItem,
    val analytics: IAnalytics
) : BindableItem<ArticleFooterContactRowBinding>() {
    /**
     * Reset on every bind to the contact's clickable url, or empty when there is none; the click
     * handlers read it.
     */
    var uri: String = ""

    override fun initializeViewBinding(view: View): ArticleFooterContactRowBinding {
        return ArticleFooterContactRowBinding.bind(view)
    }

    override fun bind(viewBinding: ArticleFooterContactRowBinding, position: Int) {
        // Without a role the label is hidden and the name text gets a 44 dp minimum height
        // converted to pixels; with a role the label shows and minHeight goes back to 0 so a value
        // from an earlier bind does not stay.
        contact.role?.let {
            viewBinding.contactLabel.visibility = View.VISIBLE
            viewBinding.contactLabel.setParagraph(it)
            viewBinding.contactText.minHeight = 0
        } ?: run {
            viewBinding.contactLabel.visibility = View.GONE
            viewBinding.contactText.minHeight = viewBinding.root.context.convertDpToPx(44f).toInt()
        }

        contact.name?.let {
            viewBinding.contactText.visibility = View.VISIBLE
            viewBinding.contactText.setParagraph(it)
            viewBinding.contactText.gravity = Gravity.CENTER_VERTICAL
        } ?: run {
            viewBinding.contactText.visibility = View.GONE
        }

        uri = contact.clickable?.url ?: ""

        viewBinding.contactRow.setOnClickListener {
            contact.clickable?.helixBundle?.let(analytics::trackHelixBundle)
            if (uri.startsWith("//"))
                handleArticleDetails(viewBinding.root.context)
            else if (uri.startsWith("tel"))
                handleCall(viewBinding.root.context)
            else if (uri.startsWith("mail"))
                handleMail(viewBinding.root.context)
            else if (uri.startsWith("http"))
                handleBrowser(viewBinding.root.context)
        }

        viewBinding.contactIcon.setImageResource(
            when {
                uri.startsWith("//") -> R.drawable.ic_right_white
                uri.startsWith("tel") -> R.drawable.ic_call_white
                uri.startsWith("mail") -> R.drawable.icon_mail_white
                else -> R.drawable.ic_right_white
            }
        )

        // INVISIBLE rather than GONE keeps the icon's space, so rows without a link keep the same
        // layout.
        viewBinding.contactIcon.visibility = if (uri.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun handleCall(context: Context) {
        try {
            // ACTION_DIAL opens the dialer without placing a call; any failure becomes a short
            // toast.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Fel", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleMail(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.type = "text/plain"
            intent.data = Uri.parse(uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(Intent.createChooser(intent, "Skicka e-post"))
        } catch (e: Exception) {
            Toast.makeText(context, "Fel", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleArticleDetails(context: Context) {
        ContentActivity.open(context, uri)
    }

    private fun handleBrowser(context: Context) {
        try {
            if (uri.isSvtUrl())
                handleArticleDetails(context)
            else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Fel", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayout(): Int {
        return R.layout.article_footer_contact_row
    }
}
