/*
 * Pairs an optional title with a list of content identifiers and can be sent as serialized data or
 * in a Parcel. In the Parcel, the list is stored as a count followed by each identifier's data,
 * and createFromParcel reads that count to rebuild the list in order.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeedSection(
    val title: String? = null,
    val feedIdentifiers: List<ContentIdentifier>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count tells createFromParcel how many identifiers to read; an empty list writes only
        // 0.
        parcel.writeInt(feedIdentifiers.size)
        feedIdentifiers.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedSection> = Creator()
    }

    class Creator : Parcelable.Creator<FeedSection> {
        override fun createFromParcel(parcel: Parcel): FeedSection {
            val title = parcel.readString()
            val size = parcel.readInt()
            val feedIdentifiers = ArrayList<ContentIdentifier>(size)
            for (i in 0 until size) {
                feedIdentifiers.add(ContentIdentifier.CREATOR.createFromParcel(parcel))
            }
            return FeedSection(title, feedIdentifiers)
        }

        override fun newArray(size: Int): Array<FeedSection?> {
            return arrayOfNulls(size)
        }
    }
}
