/*
 * Lets a single track, an svtId with an optional image URL and a channel flag, be written to an
 * Android Parcel and rebuilt from one; Playlist nests these records inline.
 */
package se.norsazo.player.ui

import android.os.Parcel
import android.os.Parcelable

data class PlayTrack(
        val svtId: String,
        val imageUrl: String?,
        val isChannel: Boolean = false,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. A null svtId throws here, and any
     * nonzero int means the track is a channel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(svtId)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isChannel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayTrack> {
        override fun createFromParcel(parcel: Parcel): PlayTrack {
            return PlayTrack(parcel)
        }

        override fun newArray(size: Int): Array<PlayTrack?> {
            return arrayOfNulls(size)
        }
    }
}
