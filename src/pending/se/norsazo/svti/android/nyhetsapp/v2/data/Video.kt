/*
 * Holds one video's identifiers, duration text, optional live badge and playable flag, and moves
 * it through kotlinx serialization or an Android Parcel. writeToParcel writes the fields in a
 * fixed order and CREATOR reads them back in that same order, so any change to one side must be
 * matched on the other.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class Video(
    val id: String,
    val svtId: String,
    val duration: String,
    val liveBadge: LiveBadge? = null,
    val playable: Boolean
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Video> =
        object : Parcelable.Creator<Video> {
          override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else LiveBadge.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
          }

          override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeString(id)
      writeString(svtId)
      writeString(duration)
      // A 0 marks an absent badge; a 1 means the badge's own parcel data follows, which
      // LiveBadge.CREATOR reads back.
      if (liveBadge == null) {
        writeInt(0)
      } else {
        writeInt(1)
        liveBadge.writeToParcel(parcel, flags)
      }
      writeInt(if (playable) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
