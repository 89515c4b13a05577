/*
 * Represents a feed image (URL, video flag and length, optional live badge and branding) that can
 * be sent as serialized data or in a Parcel. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, because a Parcel is read back in the order it was written.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeedImage(
    val imageUrl: String,
    val isVideo: Boolean,
    val videoLength: String = "",
    val live: LiveBadge? = null,
    val branding: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeString(videoLength)
        // Writes 0 when there is no badge; otherwise writes 1 and then the badge's own fields,
        // which createFromParcel reads back through LiveBadge.CREATOR.
        if (live == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            live.writeToParcel(parcel, flags)
        }
        parcel.writeString(branding)
    }

    override fun describeContents(): Int = 0

    fun toBaseImage(): BaseImage {
        // Only imageUrl carries over; the other two arguments are fixed.
        return BaseImage(imageUrl, false, null)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedImage> = Creator()
    }

    class Creator : Parcelable.Creator<FeedImage> {
        override fun createFromParcel(parcel: Parcel): FeedImage {
            return FeedImage(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else LiveBadge.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedImage?> {
            return arrayOfNulls(size)
        }
    }
}
