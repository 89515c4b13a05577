package se.norsazo.svti.android.nyhetsapp.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Data model for the notification groups of an app.
 */
@Parcelize
@Serializable
data class BffNotificationApp(
    val displayName: String,
    val groups: List<BffNotificationGroup>,
    val settingsInfo: String? = null,
) : Parcelable
