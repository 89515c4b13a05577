/*
 * Declares the Firebase Cloud Messaging operations the app uses for a given environment number:
 * reading topics and notification sections, looking up a topic or section, subscribing and
 * checking a subscription, automatic subscription, caching sections and sending a test
 * notification.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.content.Context

interface IFCMManager {
    fun getTopics(env: Int): List<FirebaseSubscription>
    fun getNotificationSections(env: Int): List<BffNotificationGroup>
    fun getNotificationSection(env: Int, sectionId: String): BffNotificationGroup?
    fun getTopicById(topicId: String): FirebaseSubscription?
    fun subscribeToTopic(topic: FirebaseSubscription, callback: (Boolean) -> Unit = {})
    fun isSubscribedToTopic(topicId: String): Boolean
    fun autoSubscribe()
    fun cacheNotificationSections(env: Int)
    fun dispatchTestNotification(context: Context, url: String)
}
