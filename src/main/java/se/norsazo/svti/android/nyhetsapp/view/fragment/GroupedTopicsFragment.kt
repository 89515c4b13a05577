/*
 * Shows one notification section as a list of on/off rows, one per topic, chosen by the section id
 * passed in the arguments. The view is inflated into a binding, then showContent fills a Groupie
 * adapter from the section that fcmManager returns and colors are applied. Toggling a row sends a
 * subscription request, and its callback rebuilds the whole list. Analytics are sent on start,
 * using the section title and id from the arguments.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupieAdapter
import java.util.Locale
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.NotificationSettingsBinding
import se.norsazo.svti.android.nyhetsapp.notification.FirebaseSubscription
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.getAnalytics
import viewmodels.DividerItem

class GroupedTopicsFragment : Fragment(), DIAware, Trackable {
    override val di: DI by closestDI()
    val preferenceManager: IPreferenceManager by instance()
    val colorService: IColorService by instance()
    val adapter = GroupieAdapter()
    private val fcmManager: IFCMManager by instance()
    lateinit var binding: NotificationSettingsBinding

    /**
     * Rebuilt from the arguments on every read; a missing argument is interpolated as "null". With
     * id "Sport" the second value is "notification_group_sport", and Locale.ROOT keeps that
     * lowercasing the same whatever the device locale is.
     */
    override val trackableValues: TrackableValues
        get() = TrackableValues(
            "Notiser: ${arguments?.getString(EXTRA_SECTION_TITLE)}",
            "notification_group_${arguments?.getString(EXTRA_SECTION_ID)?.lowercase(Locale.ROOT)}",
            "settings"
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so showContent and applyRelevantColors must not run before this
        // assignment or they throw UninitializedPropertyAccessException.
        binding = NotificationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun applyRelevantColors() {
        binding.notificationSettingsRecyclerView.setBackgroundColor(
            colorService.getColor("primaryBackground")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContent()
        applyRelevantColors()
    }

    private fun showContent() {
        adapter.clear()
        // Scroll state is saved before the adapter and a new LinearLayoutManager are set, and
        // restored after the rows are added. This keeps the position when a toggle callback
        // rebuilds the list.
        val parcelable = binding.notificationSettingsRecyclerView.onSaveInstanceState()
        binding.notificationSettingsRecyclerView.adapter = adapter
        binding.notificationSettingsRecyclerView.layoutManager =
            LinearLayoutManager(context)

        // Without a section id argument, or if no section is returned, group is null and the list
        // stays empty.
        val group = arguments?.getString(EXTRA_SECTION_ID)?.let {
            fcmManager.getNotificationSection(preferenceManager.env, it)
        }
        group?.topics?.forEachIndexed { index, topic ->
            adapter.add(
                SettingsToggleRow(
                    topic.displayName,
                    topic.isSubscribed,
                    colorService,
                    callback = { isChecked ->
                        val sub = FirebaseSubscription(
                            firebaseTopicId = topic.firebaseTopic,
                            displayName = topic.displayName,
                            isSubscribed = isChecked,
                            env = preferenceManager.env,
                            topicId = topic.id
                        )
                        fcmManager.subscribeToTopic(sub) { success ->
                            if (!success) {
                                // The callback can arrive after the fragment is detached; context
                                // is then null and the toast is skipped.
                                context?.let {
                                    Toast.makeText(it, "Något gick fel, försök igen senare!", Toast.LENGTH_SHORT).show()
                                }
                            }
                            // This runs on success and failure alike, so the rows are redrawn from
                            // whatever getNotificationSection returns now.
                            getAnalytics().trackPushList()
                            showContent()
                        }
                    }
                )
            )
            // Dividers go only between rows: with three topics, indices 0 and 1 get one and index
            // 2 does not.
            if (index < group.topics.size -1) {
                adapter.add(
                    DividerSpaceItem(
                        divider = DividerItem(
                            multiplier = 1.5f,
                            backgroundColor = "primaryDivider"
                        ),
                        backgroundColor = "primaryDivider",
                        marginId = R.dimen.feed_side_margin,
                        colorService = colorService
                    )
                )
            }
        }

        binding.notificationSettingsRecyclerView.onRestoreInstanceState(parcelable)
    }

    override fun onStart() {
        super.onStart()
        getAnalytics().trackFragment(trackableValues)
    }

    override fun onResume() {
        super.onResume()
        // Colors are reapplied on each resume, so the background follows colorService after the
        // user returns to the screen.
        applyRelevantColors()
    }

    /**
     * Keys under which the caller's Bundle passes the section title and id.
     */
    companion object {
        const val EXTRA_SECTION_TITLE = "local_topics_section_title"
        const val EXTRA_SECTION_ID = "local_topics_section_id"
    }
}
