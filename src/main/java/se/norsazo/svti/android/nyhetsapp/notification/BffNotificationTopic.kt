/*
 * Describes a notification topic that kotlinx.serialization can encode and that can be passed
 * between Android components as a Parcelable, with its six fields written and read by hand in one
 * fixed order.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BffNotificationTopic(
    val displayName: String,
    val autoSubscribe: Boolean,
    val firebaseTopic: String,
    val arn: String,
    var isSubscribed: Boolean = false,
    val id: String
) : Parcelable {

    /**
     * Booleans are written as the ints 1 or 0. The write order must match the read order in
     * createFromParcel, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeInt(if (autoSubscribe) 1 else 0)
        parcel.writeString(firebaseTopic)
        parcel.writeString(arn)
        parcel.writeInt(if (isSubscribed) 1 else 0)
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BffNotificationTopic> =
            object : Parcelable.Creator<BffNotificationTopic> {
                // Reads the fields back in write order. Any nonzero int becomes true, and a null
                // string makes the !! assertions throw.
                override fun createFromParcel(parcel: Parcel): BffNotificationTopic =
                    BffNotificationTopic(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                    )

                override fun newArray(size: Int): Array<BffNotificationTopic?> =
                    arrayOfNulls(size)
            }
    }
}
