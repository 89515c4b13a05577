package se.norsazo.svti.android.nyhetsapp.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Data model for the notification topics in a group.
 */
@Parcelize
@Serializable
data class BffNotificationGroup(
    val displayName: String,
    val topics: List<BffNotificationTopic>,
) : Parcelable
