/*
 * Models one image by URL, aspect ratio (default "16:9") and a private livestream flag, for both
 * kotlinx serialization and Android parcels; writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Image(
    val imageUrl: String,
    val aspectRatio: String = "16:9",
    private val livestream: Boolean = false,
) : Parcelable {

    @Suppress("unused")
    constructor(source: Parcel): this(source.readString() ?: "", source.readString() ?: "", source.readInt() == 1)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(aspectRatio)
        dest.writeInt(if(livestream) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BaseImage takes the flag before the aspect ratio.
     */
    fun toBaseImage() = BaseImage(imageUrl, livestream, aspectRatio)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = Image(parcel)
            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
