/*
 * Keeps notification topic groups cached in preferences, one list for production and one for every
 * other environment, and mirrors the user's Firebase topic subscriptions in a Room table.
 * cacheNotificationSections fetches groups on a background coroutine and stores them, and the
 * section and topic lookups read only that stored data. subscribeToTopic first writes the
 * requested state, then calls Firebase, then rewrites the row with the outcome before invoking the
 * callback. autoSubscribe fetches production topics separately and subscribes the flagged ones
 * without caching them.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import se.norsazo.svti.android.nyhetsapp.dependecy.AppComponent
import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class FCMManager(
    val preferenceManager: IPreferenceManager,
    private val notificationTopicRepository: INotificationTopicRepository,
    val db: AppComponent.AppDatabase
) :
    IFCMManager {

    override fun getTopics(env: Int): List<FirebaseSubscription> {
        return db.firebaseSubscriptionDao().getSubscriptions(env)
    }

    override fun cacheNotificationSections(env: Int) {
        // Fire-and-forget on the IO dispatcher, so a read right after this call may still see the
        // old cache.
        GlobalScope.launch(Dispatchers.IO) {
            val notificationSettings = notificationTopicRepository.fetchTopics(env)
            val groups = notificationSettings?.groups
            // An empty or failed fetch keeps the previously stored groups; the production value
            // goes to one list and any other env to the stage list.
            if (!groups.isNullOrEmpty()) {
                if (env == EnvSetting.PROD.value) {
                    preferenceManager.notificationGroups = groups
                } else {
                    preferenceManager.notificationSectionsStage = groups
                }
            }

            // This runs even when the fetch returned null, in which case null is assigned.
            preferenceManager.notificationSettingsInfo = notificationSettings?.settingsInfo
        }
    }

    override fun getNotificationSections(env: Int): List<BffNotificationGroup> {
        val groups = when (env == EnvSetting.PROD.value) {
            true -> preferenceManager.notificationGroups
            else -> preferenceManager.notificationSectionsStage
        }

        // Rows of every env are read and matched by Firebase topic id, so a subscribed row in
        // either environment marks the topic.
        val subscribedTopics = db.firebaseSubscriptionDao().getAllSubscriptions()

        // The cached topic objects are mutated in place, so the returned groups carry the current
        // isSubscribed flags.
        groups.flatMap { it.topics }.let { topics ->
            topics.forEach { topic ->
                topic.isSubscribed =
                    subscribedTopics.any { it.firebaseTopicId == topic.firebaseTopic && it.isSubscribed }
            }
        }

        return groups
    }

    override fun getNotificationSection(env: Int, sectionId: String): BffNotificationGroup? {
        // Matches sectionId against displayName, not against an id.
        return getNotificationSections(env).find { it.displayName == sectionId }
    }

    override fun getTopicById(topicId: String): FirebaseSubscription? {
        // Production groups come first, so a topic id found in both lists resolves to the
        // production topic; the result always has isSubscribed true and the current preference
        // env.
        val firebaseTopics =
            preferenceManager.notificationGroups + preferenceManager.notificationSectionsStage
        return firebaseTopics.flatMap { it.topics }.find { it.id == topicId }?.let { topic ->
            FirebaseSubscription(
                topic.firebaseTopic,
                topic.displayName,
                true,
                preferenceManager.env,
                topic.id
            )
        }
    }

    override fun isSubscribedToTopic(topicId: String): Boolean {
        val subscribedTopics = db.firebaseSubscriptionDao().getAllSubscriptions()
        // True only when some row, in any env, has this app topic id and is subscribed.
        return subscribedTopics.any { it.topicId == topicId && it.isSubscribed }
    }

    override fun autoSubscribe() {
        GlobalScope.launch(Dispatchers.IO) {
            val notificationSections =
                notificationTopicRepository.fetchTopics(EnvSetting.PROD.value)
            val groups = notificationSections?.groups
            if (!groups.isNullOrEmpty()) {
                // Subscriptions are started on the main thread; results are discarded.
                GlobalScope.launch(Dispatchers.Main) {
                    setupAutoSubscribed(groups, EnvSetting.PROD.value).forEach {
                        subscribeToTopic(it) { _ -> }
                    }
                }
            }
        }
    }

    /**
     * Example: topics A (autoSubscribe true) and B (false) give one subscription, A with
     * isSubscribed true and the given env.
     */
    internal fun setupAutoSubscribed(
        firebaseTopics: List<BffNotificationGroup>,
        env: Int
    ): List<FirebaseSubscription> =
        firebaseTopics
            .flatMap { it.topics }
            .filter { it.autoSubscribe }
            .map {
                FirebaseSubscription(it.firebaseTopic, it.displayName, true, env, it.id)
            }

    override fun subscribeToTopic(
        topic: FirebaseSubscription,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        // isSubscribed here is the requested state, not the confirmed one.
        if (topic.isSubscribed) {
            // Written before the network call so local state reflects the request at once; REPLACE
            // overwrites the row with the same topic and env.
            db.firebaseSubscriptionDao().insert(topic)
            FirebaseMessaging.getInstance().subscribeToTopic(topic.firebaseTopicId)
                .addOnCompleteListener {
                    // A failed subscribe leaves the row stored as not subscribed.
                    db.firebaseSubscriptionDao().insert(
                        FirebaseSubscription(
                            topic.firebaseTopicId,
                            topic.displayName,
                            it.isSuccessful,
                            topic.env,
                            topic.topicId
                        )
                    )
                    callback(it.isSuccessful)
                }
        } else {
            db.firebaseSubscriptionDao().insert(topic)
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.firebaseTopicId)
                .addOnCompleteListener {
                    // Inverted on purpose: a successful unsubscribe stores false, a failed one
                    // keeps the row subscribed.
                    db.firebaseSubscriptionDao().insert(
                        FirebaseSubscription(
                            topic.firebaseTopicId,
                            topic.displayName,
                            !it.isSuccessful,
                            topic.env,
                            topic.topicId
                        )
                    )
                    // Reports whether the Firebase task succeeded, not the resulting subscription
                    // state.
                    callback(it.isSuccessful)
                }
        }
    }

    /**
     * Shows a local notification that opens url, as a push for it would.
     */
    override fun dispatchTestNotification(context: Context, url: String) {
        NotificationService.push(context, "Testnotis", url, null, url, null, true, null)
    }
}
