/*
 * Carries the content and view identifiers as one value that kotlinx.serialization can encode and
 * Android can pass in a Parcel. writeToParcel writes the four strings in constructor order and
 * Creator.createFromParcel reads them back by position, so both must change together.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DatalakeStatisticsBundle(
    val contentId: String? = null,
    val contentType: String? = null,
    val viewId: String,
    val viewType: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(contentId)
        writeString(contentType)
        writeString(viewId)
        writeString(viewType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatalakeStatisticsBundle> = Creator()
    }

    class Creator : Parcelable.Creator<DatalakeStatisticsBundle> {
        /**
         * Reads in write order; a null viewId or viewType in the parcel fails at !! with
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = DatalakeStatisticsBundle(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<DatalakeStatisticsBundle?>(size)
    }
}
