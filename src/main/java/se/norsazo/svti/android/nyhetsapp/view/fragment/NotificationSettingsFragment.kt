/*
 * Builds the notification settings screen as one RecyclerView list. The list holds an optional
 * warning when the system has notifications turned off for the app, a title row, and one entry per
 * notification section. A section with a single topic becomes a toggle row, and a section with
 * several topics becomes a group row. Dividers sit between sections, and an optional info text
 * from preferences comes last. showContent clears and refills the shared adapter each time it
 * runs: from onViewCreated, from onResume, and after every subscription attempt started by a
 * toggle.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupieAdapter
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

class NotificationSettingsFragment : Fragment(), DIAware, Trackable {
    /**
     * Dependencies come from the nearest DI container, and each instance() delegate resolves on
     * first access.
     */
    override val di by closestDI()
    private val fcmManager: IFCMManager by instance()
    val preferenceManager: IPreferenceManager by instance()
    val colorService: IColorService by instance()

    /**
     * Set in onCreateView, so any use before the view exists throws.
     */
    private lateinit var binding: NotificationSettingsBinding

    /**
     * One adapter kept for the fragment's life, and emptied at the start of every rebuild.
     */
    val adapter = GroupieAdapter()
    /**
     * Sent to analytics in onStart.
     */
    override val trackableValues: TrackableValues = TrackableValues("Notiser", "notifications", "settings")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = NotificationSettingsBinding.inflate(inflater, container, false).also { binding = it }.root

    private fun applyRelevantColors() {
        binding.notificationSettingsRecyclerView.setBackgroundColor(colorService.getColor("primaryBackground"))
    }

    /**
     * onResume applies colours and builds the list again, so on first display the list is built
     * twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyRelevantColors()
        showContent()
    }

    private fun showContent() {
        // Saved before the adapter is cleared so the scroll position can be put back onto the new
        // layout manager at the end.
        val parcelable = binding.notificationSettingsRecyclerView.onSaveInstanceState()
        adapter.clear()
        binding.notificationSettingsRecyclerView.adapter = adapter
        binding.notificationSettingsRecyclerView.layoutManager = LinearLayoutManager(context)

        // With no context the fragment is detached, and the value falls back to true, so no
        // warning row is added.
        val allNotificationsEnabled = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: true

        if (!allNotificationsEnabled) {
            // The warning row goes first so it sits above everything else.
            adapter.add(NotificationsDisabledWarningRow(colorService))
        }

        adapter.add(SettingsTitleRow("KATEGORIER", colorService))

        // Sections are fetched for the current env, which is also the env each subscription below
        // is built with.
        val notificationSections = fcmManager.getNotificationSections(preferenceManager.env)

        notificationSections.forEachIndexed { index, notificationGroup ->
            if (notificationGroup.topics.size == 1) {
                // row
                val topic = notificationGroup.topics.first()
                // The row receives allNotificationsEnabled along with the topic's current
                // subscribed state.
                adapter.add(
                    SettingsToggleRow(
                        topic.displayName,
                        topic.isSubscribed,
                        colorService,
                        allNotificationsEnabled
                    ) { isSelected: Boolean ->
                        val subscription =
                            FirebaseSubscription(
                                topic.firebaseTopic,
                                topic.displayName,
                                isSelected,
                                preferenceManager.env,
                                topic.id
                            )
                        // The callback rebuilds the list whether or not the subscription
                        // succeeded, so the toggles show the state after the attempt. A failure
                        // also shows a toast. Both are skipped once the fragment has left its view.
                        fcmManager.subscribeToTopic(subscription) { subscribed: Boolean ->
                            if (!subscribed) context?.let {
                                Toast.makeText(it, "Något gick fel, försök igen senare!", Toast.LENGTH_SHORT).show()
                            }
                            // Tracked after every attempt, whether it failed or not.
                            getAnalytics().trackPushList()
                            if (view != null) showContent()
                        }
                    }
                )
            } else {
                // group
                context?.let {
                    // Group rows need a context, so they are left out when the fragment has none.
                    adapter.add(SettingsNotificationGroupRow(notificationGroup, colorService, it))
                }
            }

            // Dividers go only between sections: with 3 sections, dividers follow index 0 and 1
            // but not index 2.
            if (index < notificationSections.size - 1) {
                adapter.add(
                    DividerSpaceItem(
                        DividerItem(1.5f, "primaryDivider"),
                        marginId = R.dimen.feed_side_margin,
                        colorService = colorService
                    )
                )
            }
        }

        // Added only when preferences hold a non-null info text.
        preferenceManager.notificationSettingsInfo?.let { notifInfo ->
            adapter.add(
                SettingsTitleRow(
                    notifInfo,
                    colorService,
                    14f,
                    "regular"
                )

            )
        }
        // Runs after every row is added, so the restored scroll position has content to land on.
        binding.notificationSettingsRecyclerView.onRestoreInstanceState(parcelable)
    }

    override fun onStart() {
        super.onStart()
        // Logs the screen each time the fragment starts, not only the first time.
        getAnalytics().trackFragment(trackableValues)
    }

    override fun onResume() {
        // Rebuilding here rechecks areNotificationsEnabled, so the warning row and toggles match
        // any change made in system settings while away.
        super.onResume()
        applyRelevantColors()
        showContent()
    }
}
