/*
 * Renders one notification group as a Groupie row showing the group's name and a comma-separated
 * list of its subscribed topics, coloured from the colour service. Tapping the row opens
 * BackBtnWithTitleActivity on the topic list for that group.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.content.Intent
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.NotificationCategoryRowBinding
import se.norsazo.svti.android.nyhetsapp.notification.BffNotificationGroup
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity

class SettingsNotificationGroupRow(val group: BffNotificationGroup, val colorService: IColorService, val context: Context) : BindableItem<NotificationCategoryRowBinding>() {
    override fun getLayout() = R.layout.notification_category_row
    override fun initializeViewBinding(view: View) = NotificationCategoryRowBinding.bind(view)

    override fun bind(viewBinding: NotificationCategoryRowBinding, position: Int) {
        viewBinding.categoryTitle.text = group.displayName
        viewBinding.selectStartArrow.setColorFilter(colorService.getColor("primaryIconText"))
        viewBinding.categoryTitle.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.selectedRegions.setTextColor(colorService.getColor("primaryIconText"))
        // Only subscribed topics are joined. For example, A (subscribed), B (not) and C
        // (subscribed) give "A, C". With no subscriptions the string is empty and the label is
        // hidden.
        val regionNames = group.topics.filter { it.isSubscribed }.joinToString(", ") { it.displayName }
        viewBinding.selectedRegions.visibility = if (regionNames.isBlank()) View.GONE else View.VISIBLE
        viewBinding.selectedRegions.text = regionNames
        viewBinding.root.setOnClickListener {
            val intent = Intent(context, BackBtnWithTitleActivity::class.java)
            intent.putExtra("fragment", "NOTIFICATION_TOPIC_LIST")
            // The display name serves as both section id and title, so the opened list is keyed by
            // the name.
            intent.putExtra("local_topics_section_id", group.displayName)
            intent.putExtra("local_topics_section_title", group.displayName)
            context.startActivity(intent)
        }
    }

}
