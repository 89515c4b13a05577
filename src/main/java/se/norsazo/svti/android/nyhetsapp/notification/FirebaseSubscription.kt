/*
 * Room row and Parcelable value for one topic subscription, keyed by Firebase topic id plus env,
 * so each topic can hold one row per environment.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(primaryKeys = ["firebase_topic_id", "env"])
data class FirebaseSubscription(
    @NonNull
    @ColumnInfo(name = "firebase_topic_id")
    val firebaseTopicId: String,
    val displayName: String,
    @ColumnInfo(name = "isSubscribed")
    val isSubscribed: Boolean,
    val env: Int,
    val topicId: String
) : Parcelable
