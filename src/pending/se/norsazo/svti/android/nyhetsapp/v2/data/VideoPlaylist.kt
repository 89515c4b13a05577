/*
 * Holds a titled video list as a serializable item that also crosses Android Parcels, written
 * field by field and rebuilt by Creator in the same order.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VideoPlaylist(
    val title: String? = null,
    val id: String,
    val videos: List<VideoItem>,
    val backgroundColor: String? = null,
    val portrait: Boolean = false,
): BffItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        // The count precedes the items so createFromParcel knows how many VideoItem records to
        // read back.
        parcel.writeInt(videos.size)
        videos.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(backgroundColor)
        // Portrait is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (portrait) 1 else 0)
    }

    class Creator : Parcelable.Creator<VideoPlaylist> {
        override fun createFromParcel(parcel: Parcel): VideoPlaylist {
            return VideoPlaylist(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<VideoItem>(size).apply {
                        repeat(size) {
                            add(VideoItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoPlaylist?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlaylist> = Creator()
    }
}
