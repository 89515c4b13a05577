/*
 * Holds a feed teaser that kotlinx.serialization can serialize and that Android can pass as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so both must change together. Each nullable nested object is
 * preceded by an int flag: 0 for null, 1 for present.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class Teaser(
    val id: String,
    var type: String,
    val title: Paragraph,
    val subtitle: Paragraph? = null,
    val image: FeedImage? = null,
    val url: String,
    val author: Author? = null
) : BffItem, Parcelable {
    /**
     * Returns 0 because no special objects such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        // Title is non-null, so it is written with no presence flag, and the nested object appends
        // its own fields to the same parcel.
        title.writeToParcel(parcel, flags)
        if (subtitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subtitle.writeToParcel(parcel, flags)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Teaser> = object : Parcelable.Creator<Teaser> {
            override fun createFromParcel(parcel: Parcel): Teaser {
                // Strings come back nullable; the !! below throws NullPointerException if id, type
                // or url reads as null.
                val id = parcel.readString()
                val type = parcel.readString()
                val title = Paragraph.CREATOR.createFromParcel(parcel)
                // If subtitle was null, only a 0 was written, so the next read is the image flag.
                val subtitle = if (parcel.readInt() == 0) {
                    null
                } else {
                    Paragraph.CREATOR.createFromParcel(parcel)
                }
                val image = if (parcel.readInt() == 0) {
                    null
                } else {
                    FeedImage.CREATOR.createFromParcel(parcel)
                }
                val url = parcel.readString()
                val author = if (parcel.readInt() == 0) {
                    null
                } else {
                    Author.CREATOR.createFromParcel(parcel)
                }

                return Teaser(
                    id = id!!,
                    type = type!!,
                    title = title,
                    subtitle = subtitle,
                    image = image,
                    url = url!!,
                    author = author
                )
            }

            // Slots start as null.
            override fun newArray(size: Int): Array<Teaser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
