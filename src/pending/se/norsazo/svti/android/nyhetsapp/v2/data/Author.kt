/*
 * Holds an author's name, optional role, email, image, round-image flag and background color, and
 * can be parcelled or serialized. Paragraph and Image values are written by their own
 * writeToParcel and read back through their CREATORs. Each nullable one is preceded by an int
 * flag, so the reader knows whether data follows.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Author(
    val name: Paragraph,
    var role: Paragraph? = null,
    val email: String? = null,
    val image: Image? = null,
    val roundImage: Boolean = false,
    val backgroundColor: String? = null
) : BffItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        name.writeToParcel(parcel, flags)
        parcel.apply {
            // Nullable parcelables are prefixed with a presence flag
            val role = role
            if (role == null) writeInt(0) else {
                writeInt(1)
                role.writeToParcel(this, flags)
            }
            writeString(email)
            if (image == null) writeInt(0)
            else {
                writeInt(1)
                image.writeToParcel(this, flags)
            }
            writeInt(if (roundImage) 1 else 0)
            writeString(backgroundColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return parcel.run {
                Author(
                    name = Paragraph.CREATOR.createFromParcel(this),
                    role = if (readInt() == 0) null else Paragraph.CREATOR.createFromParcel(this),
                    email = readString(),
                    image = if (readInt() == 0) null else Image.CREATOR.createFromParcel(this),
                    roundImage = readInt() != 0,
                    backgroundColor = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Author> = Creator()
    }
}
