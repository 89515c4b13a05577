/*
 * Declares a suspending fetch of the notification topic model for an environment, which may return
 * null.
 */
package se.norsazo.svti.android.nyhetsapp.notification

interface INotificationTopicRepository {
    suspend fun fetchTopics(env: Int): BffNotificationApp?
}
