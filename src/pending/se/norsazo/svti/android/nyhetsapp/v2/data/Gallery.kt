/*
 * Holds a list of media modules with optional button text and background color, and converts them
 * to a Parcel and back. writeToParcel writes the item count, each item, a presence flag with the
 * paragraph, then the color. Creator reads them back in that same order, so a change on one side
 * must be mirrored on the other.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class Gallery(
    val items: List<MediaModule> = listOf(),
    val buttonText: Paragraph? = null,
    val backgroundColor: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many items to read back.
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it as Parcelable?, flags) }
        buttonText.let {
            if (it == null) {
                // Zero marks an absent paragraph; createFromParcel reads this flag before deciding
                // whether to read a Paragraph.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = Creator()
    }

    class Creator : Parcelable.Creator<Gallery> {
        override fun createFromParcel(parcel: Parcel): Gallery {
            val count = parcel.readInt()
            val mediaModules = ArrayList<MediaModule?>(count)
            repeat(count) { _ ->
                mediaModules.add(parcel.readParcelable<MediaModule>(Gallery::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return Gallery(
                mediaModules as List<MediaModule>,
                if (parcel.readInt() == 0) null else Paragraph.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Gallery?> = arrayOfNulls(size)
    }
}
