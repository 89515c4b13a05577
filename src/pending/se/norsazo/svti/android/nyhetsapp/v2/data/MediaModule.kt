/*
 * Describes a media block around a required image, with optional caption, caption color, branding,
 * video and gallery, which can go through kotlinx serialization or Android parcels. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same sequence, because a parcel
 * carries no field names.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class MediaModule(
    val image: Image,
    val caption: Paragraph? = null,
    val captionBackgroundColor: String? = null,
    val branding: String? = null,
    val video: Video? = null,
    val gallery: Gallery? = null,
    val alignWithText: Boolean,
) : BffItem, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here defines the parcel layout, so any change needs the same change in
     * createFromParcel, or later fields get read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
        // A leading int marks whether the optional caption follows
        if (caption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            caption.writeToParcel(parcel, flags)
        }
        parcel.writeString(captionBackgroundColor)
        parcel.writeString(branding)
        parcel.writeParcelable(video, flags)
        parcel.writeParcelable(gallery, flags)
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (alignWithText) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaModule> = Creator()
    }

    class Creator : Parcelable.Creator<MediaModule> {
        override fun createFromParcel(parcel: Parcel): MediaModule {
            // Reads in write order; the caption flag comes right after the image, and any nonzero
            // final int counts as true.
            return MediaModule(
                image = Image.CREATOR.createFromParcel(parcel),
                caption = if (parcel.readInt() == 0) null else Paragraph.CREATOR.createFromParcel(parcel),
                captionBackgroundColor = parcel.readString(),
                branding = parcel.readString(),
                video = parcel.readParcelable(MediaModule::class.java.classLoader),
                gallery = parcel.readParcelable(MediaModule::class.java.classLoader),
                alignWithText = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MediaModule?> = arrayOfNulls(size)
    }
}
