/*
 * Holds one optional tag that can be saved with kotlinx.serialization or passed between Android
 * components as a Parcel, with the Parcel form storing only that one nullable string.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class OrvestoStatisticsBundle(val tag: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(tag)
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrvestoStatisticsBundle> {
            // Must mirror writeToParcel exactly, reading one nullable string so that a null tag
            // comes back as null.
            override fun createFromParcel(source: Parcel) = OrvestoStatisticsBundle(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<OrvestoStatisticsBundle>(size)
        }
    }
}
