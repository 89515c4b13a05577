/*
 * Lets a playlist (a start index, its tracks and a start offset in milliseconds) be written to an
 * Android Parcel and rebuilt, with each PlayTrack written inline after a count.
 */
package se.norsazo.player.ui

import android.os.Parcel
import android.os.Parcelable

data class Playlist(
        val index: Int,
        val tracks: List<PlayTrack>,
        val startPositionMillis: Long = 0,
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            buildList {
                // The count written before the tracks tells how many PlayTrack records to read.
                // For example, two tracks give int index, int 2, both tracks' fields, then the
                // long offset.
                val tracksSize = parcel.readInt()
                repeat(tracksSize) { add(PlayTrack.createFromParcel(parcel)) }
            },
            parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(tracks.size)
        tracks.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(startPositionMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist {
            return Playlist(parcel)
        }

        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }
}
