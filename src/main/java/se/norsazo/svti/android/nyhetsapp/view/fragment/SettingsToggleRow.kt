/*
 * Shows a titled switch row that reports changes through the callback. Binding sets the switch to
 * the constructor's isChecked value. When the row is enabled, a tap anywhere on it flips the
 * switch, which fires the checked-change listener and so the callback.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.NotificationTopicRowBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class SettingsToggleRow(val title: String, private val isChecked: Boolean, val colorService: IColorService, val isEnabled: Boolean = true, val callback: (state: Boolean) -> Unit) : BindableItem<NotificationTopicRowBinding>() {
    override fun getLayout() = R.layout.notification_topic_row
    override fun initializeViewBinding(view: View) = NotificationTopicRowBinding.bind(view)

    override fun bind(viewBinding: NotificationTopicRowBinding, position: Int) {
        viewBinding.topicTitle.text = title
        viewBinding.topicTitle.setTextColor(colorService.getColor("primaryIconText"))
        val switch = viewBinding.notificationSwitch
        switch.isEnabled = isEnabled
        if (isEnabled) {
            viewBinding.root.setOnClickListener {
                val newState = !switch.isChecked
                switch.isChecked = newState
            }
        } else {
            // Clearing the listener keeps a recycled view from flipping the switch of a disabled
            // row.
            viewBinding.root.setOnClickListener(null)
        }

        // The old listener is removed before the stored state is applied, so restoring isChecked
        // on a reused view fires no callback. Only changes made after bind reach the callback.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = isChecked
        switch.setOnCheckedChangeListener { _, isChecked ->
            callback(isChecked)
        }
    }

}
