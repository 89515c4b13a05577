/*
 * Binds a public message into the emergency row. The row gets title and subtitle text and a
 * background colour looked up by name through the color service. When the message carries a dialog
 * paragraph, a tap opens it full screen together with the same colour. Both the background and the
 * click listener are set in every branch, so a reused row never keeps another message's colour or
 * tap behaviour.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ContentRowEmergencyBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.activity.FullscreenContent
import se.norsazo.svti.android.nyhetsapp.view.activity.FullscreenParagraphActivity
import viewmodels.PublicMessage

/**
 * A VMA
 */
class PublicMessageItem(
    val content: PublicMessage,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler? = null
) : BindableItem<ContentRowEmergencyBinding>() {
    override fun initializeViewBinding(view: View): ContentRowEmergencyBinding {
        return ContentRowEmergencyBinding.bind(view)
    }

    override fun bind(viewBinding: ContentRowEmergencyBinding, position: Int) {
        viewBinding.vmaTitle.setParagraph(content.title)
        viewBinding.vmaSubtitle.setParagraph(content.subtitle)

        // Without a background colour name the row falls back to transparent, rather than keeping
        // whatever colour a previous binding set.
        if (content.backgroundColor != null) {
            viewBinding.vmaBackground.background = ColorDrawable(colorService.getColor(content.backgroundColor))
        } else {
            viewBinding.vmaBackground.setBackgroundColor(
                viewBinding.root.context.resources.getColor(android.R.color.transparent)
            )
        }

        // The dialog paragraph and the background colour are passed together as one
        // FullscreenContent to FullscreenParagraphActivity.open, using the row's context.
        if (content.dialogParagraph != null) {
            viewBinding.vmaBackground.setOnClickListener {
                FullscreenParagraphActivity.open(
                    viewBinding.root.context,
                    FullscreenContent(
                        content.dialogParagraph,
                        content.backgroundColor
                    )
                )
            }
        } else {
            // Clearing the listener matters on recycled rows: without it, a message with no dialog
            // would still open the previous message's dialog when tapped.
            viewBinding.vmaBackground.setOnClickListener(null)
        }
    }

    override fun getLayout(): Int {
        return R.layout.content_row_emergency
    }
}
