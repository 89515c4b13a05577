/*
 * Captures INotificationTopicRepository's full type for the token that NotificationTopicBinding
 * registers under.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.notification.INotificationTopicRepository

internal class NotificationTopicTypeRef : TypeReference<INotificationTopicRepository>()
