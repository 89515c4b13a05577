package se.norsazo.svti.android.nyhetsapp.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.datacollector.Referrer
import se.norsazo.svti.android.nyhetsapp.InternalRoute
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.view.StandIn
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity
import se.norsazo.svti.android.nyhetsapp.view.idleUntil
import kotlinx.serialization.json.Json
import viewmodels.ContentIdentifier

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * The Robolectric application for the test; the second test casts it to DIAware to reach the
     * app's bindings.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun aReceivedPushShowsItsNotificationWhoseTapOpensTheArticle() {
        val url = "https://www.news.example/nyheter/utrikes/varmebolja-slar-rekord-i-sydeuropa"
        val push = RemoteMessage.Builder("app").setData(mapOf(
            "title" to "Värmebölja slår rekord", "body" to "44 grader i Sevilla.", "url" to url,
            "imageUrl" to "http://localhost:8093/images/varmebolja.png", "topicId" to "nyheter-viktigt", "pushId" to "p-7"
        )).build()
        // Creates the service through Robolectric so that it is attached to the application, then
        // calls onMessageReceived directly with no Firebase delivery.
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(push)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // idleUntil returns whether its condition became true within its wait, so the assertion
        // fails if no notification is ever posted.
        assertTrue(idleUntil { manager.allNotifications.isNotEmpty() })
        val notification = manager.allNotifications.single()
        assertEquals("Värmebölja slår rekord", notification.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))

        // The content intent holds a stack of intents, and destructuring takes the first two:
        // MainActivity at the bottom and the article on top.
        val (main, article) = shadowOf(notification.contentIntent).savedIntents
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(ContentActivity::class.java.name, article.component?.className)
        // EXTRA_CONTENT carries the ContentIdentifier as JSON; its path is the push url without
        // scheme and host.
        val identifier = Json.decodeFromString(ContentIdentifier.serializer(), article.getStringExtra(ContentActivity.EXTRA_CONTENT)!!)
        assertEquals("/nyheter/utrikes/varmebolja-slar-rekord-i-sydeuropa", identifier.path)
        // The referrer url is built from topicId and pushId: topicId "nyheter-viktigt" with pushId
        // "p-7" gives the suffix "push:nyheter-viktigt:p-7".
        assertEquals("android-app://se.norsazo.svti.android.nyhetsapp/push:nyheter-viktigt:p-7",
            (article.extras?.get(ContentActivity.EXTRA_REFERRER) as Referrer).url)

        // A push whose image can't be had is shown without it, and it too goes away when tapped
        val withoutImage = RemoteMessage.Builder("app").setData(mapOf(
            "title" to "Skogsbrand i Ljusdal", "body" to "Boende uppmanas stänga fönster.", "url" to url,
            "imageUrl" to "http://localhost:8093/images/saknas.png", "topicId" to "nyheter-viktigt", "pushId" to "p-8"
        )).build()
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(withoutImage)
        // The first notification is still shown, so the wait is for a count of 2 rather than 1.
        assertTrue(idleUntil { manager.allNotifications.size == 2 })
        val shown = manager.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Skogsbrand i Ljusdal" }
        // Masking with FLAG_AUTO_CANCEL tests that one bit and ignores any other flags set on the
        // notification.
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags and Notification.FLAG_AUTO_CANCEL)
    }

    @Test
    fun aTopicToggledInItsGroupIsSubscribedAndTheSettingsShowIt() {
        val di = (app as DIAware).di.direct
        val prefs = di.instance<IPreferenceManager>()
        // The app fetched the topics at its start, before the stand-in ran: fetch them again
        di.instance<IFCMManager>().cacheNotificationSections(prefs.env)
        // The fetched groups land in the preferences, so the wait is on notificationGroups
        // becoming non-empty.
        assertTrue(idleUntil { prefs.notificationGroups.isNotEmpty() })

        // Each call to open builds a new settings activity, so opening it again later reads the
        // stored state anew.
        val settings = open(InternalRoute.NOTIFICATIONS)
        val groups = settings.findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView)
        assertTrue(idleUntil { row(groups, R.id.categoryTitle, "Nyheter") != null })
        // Clicking the group starts another BackBtnWithTitleActivity, which Robolectric only
        // records; its intent is taken from nextStartedActivity and built by hand.
        row(groups, R.id.categoryTitle, "Nyheter")!!.performClick()
        val topics = Robolectric.buildActivity(BackBtnWithTitleActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
            .findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView)
        assertTrue(idleUntil { row(topics, R.id.topicTitle, "Inrikes") != null })
        row(topics, R.id.topicTitle, "Inrikes")!!.performClick()
        // The condition never holds, so this just keeps idling for the full limit of 500 and gives
        // the toggle time to finish.
        idleUntil(500) { false }

        assertTrue(di.instance<IFCMManager>().isSubscribedToTopic("nyheter-inrikes"))
        val shown = open(InternalRoute.NOTIFICATIONS).findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView)
        assertTrue(idleUntil { row(shown, R.id.categoryTitle, "Nyheter") != null })
        // selectedRegions lists the group's subscribed topics joined by ", ", and splitting the
        // text makes "Inrikes" match only as a whole entry.
        val subscribed = row(shown, R.id.categoryTitle, "Nyheter")!!.findViewById<TextView>(R.id.selectedRegions).text
        assertTrue(subscribed.toString(), "Inrikes" in subscribed.split(", "))
    }

    /**
     * Passes the route's name as EXTRA_FRAGMENT; setup takes the activity through create, start
     * and resume.
     */
    private fun open(route: InternalRoute) = Robolectric.buildActivity(BackBtnWithTitleActivity::class.java,
        Intent(app, BackBtnWithTitleActivity::class.java).putExtra(BackBtnWithTitleActivity.EXTRA_FRAGMENT, route.name)).setup().get()

    /** The row of [list] whose [titleId] view shows [title]. */
    private fun row(list: RecyclerView, titleId: Int, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(titleId)?.text?.toString() == title }
}
