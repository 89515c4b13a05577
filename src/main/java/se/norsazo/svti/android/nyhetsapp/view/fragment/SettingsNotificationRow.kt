/*
 * Renders a settings row with a text field and a button that sends a local test notification.
 * Groupie binds the layout from getLayout through initializeViewBinding. bind then colors the
 * field and wires the button to sendMessage, which pushes the field's current text as the
 * notification's link.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ExpandableSettingsSwitchRowBinding
import se.norsazo.svti.android.nyhetsapp.notification.NotificationService
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class SettingsNotificationRow(val colorService: IColorService) : BindableItem<ExpandableSettingsSwitchRowBinding>() {

    override fun initializeViewBinding(view: View): ExpandableSettingsSwitchRowBinding {
        return ExpandableSettingsSwitchRowBinding.bind(view)
    }

    override fun bind(viewHolder: ExpandableSettingsSwitchRowBinding, position: Int) {
        viewHolder.notisUrl.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))

        // The text is read when the button is clicked, not when the row is bound, so edits made
        // after binding are the ones sent.
        viewHolder.sendNotis.setOnClickListener {
            sendMessage(viewHolder.notisUrl.text.toString(), viewHolder.root.context)
        }
    }

    /**
     * Only the url varies between calls; the title, body, image, topic and id passed here are
     * fixed values.
     */
    private fun sendMessage(url: String, context: Context) {
        NotificationService.push(
            context,
            "Testing push message!",
            "NATTENS NYHETER",
            "https://images.example/image-cms/news/1000000000/article/alternates/square/image-jpg",
            url,
            "some topic", true,
            "test-push-id"
        )
    }

    override fun getLayout(): Int {
        return R.layout.expandable_settings_switch_row
    }

}
