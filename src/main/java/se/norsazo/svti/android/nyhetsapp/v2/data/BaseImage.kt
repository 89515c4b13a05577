/*
 * Carries an image URL, a livestream flag and an optional aspect ratio, so they can go through a
 * Parcel or through kotlinx serialization. writeToParcel writes the fields in a fixed order, and
 * the nested Creator reads them back in that same order, so any change on one side must be made on
 * the other.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class BaseImage(open val imageUrl: String? = "", open val livestream: Boolean, open val aspectRatio: String? = null) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        // The flag is written as an int, 1 or 0; createFromParcel treats any non-zero value as
        // true.
        parcel.writeInt(if (livestream) 1 else 0)
        parcel.writeString(aspectRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BaseImage> {
        override fun createFromParcel(parcel: Parcel): BaseImage {

            // This always builds a plain BaseImage, whatever type wrote the parcel.
            return BaseImage(
                imageUrl = parcel.readString(),
                livestream = parcel.readInt() != 0,
                aspectRatio = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseImage> = Creator()
    }
}
