/*
 * Decides whether content is hidden from the first behavior in a list, using topic-subscription
 * checks.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager

fun List<Behavior>?.shouldHide(fcmManager: IFCMManager): Boolean {
    // A null or empty list means not hidden; behaviors after the first are ignored.
    val behavior = this?.firstOrNull() ?: return false

    return when(behavior) {
        is Behavior.DismissOnTopicSubscribed -> {
            fcmManager.isSubscribedToTopic(behavior.topicId)
        }
        Behavior.UnknownBehavior -> false
    }
}
