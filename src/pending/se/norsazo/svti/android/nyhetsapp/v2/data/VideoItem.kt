/*
 * Carries a video item with an optional title, description and id plus a required poster, and can
 * be serialized or passed in a Parcel. The three strings are written in order, then the poster
 * writes its own data, and CREATOR reads them back in that order through VideoPoster.CREATOR.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VideoItem(
    val title: String? = null,
    val description: String? = null,
    val svtId: String? = null,
    val image: VideoPoster
) : BffItem, Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoItem> =
        object : Parcelable.Creator<VideoItem> {
          override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                VideoPoster.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
        }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeString(title)
      writeString(description)
      writeString(svtId)
      image.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
