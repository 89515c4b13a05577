/*
 * Provides a tappable warning row for the notification settings list. It tints its title, subtitle
 * and arrow with one colour key from the colour service. A tap sends an intent to the system's
 * notification settings page for this app, naming the app by its package name.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.NotificationsDisabledWarningRowBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class NotificationsDisabledWarningRow(val colorService: IColorService) : BindableItem<NotificationsDisabledWarningRowBinding>() {
    override fun initializeViewBinding(view: View) = NotificationsDisabledWarningRowBinding.bind(view)

    override fun bind(viewBinding: NotificationsDisabledWarningRowBinding, position: Int) {
        viewBinding.title.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.subtitle.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.rightArrow.setColorFilter(colorService.getColor("primaryIconText"))

        // The listener is set again on every bind and replaces the earlier one.
        viewBinding.root.setOnClickListener {
            val intent = Intent()
            val context = viewBinding.root.context
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            // Started from the row view's own context.
            context.startActivity(intent)

        }
    }

    override fun getLayout() = R.layout.notifications_disabled_warning_row
}
