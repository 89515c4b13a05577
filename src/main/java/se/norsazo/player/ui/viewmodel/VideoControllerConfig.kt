/*
 * Configures the player controller's auto-hide timeout and whether it starts visible. It
 * implements Parcelable by hand so it can be saved under SAVED_STATE_KEY.
 */
package se.norsazo.player.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class VideoControllerConfig(
    val autoHideTimeoutMs: Long = DEFAULT_CONTROLLER_TIMEOUT,
    val controllerVisibilityOnStart: Boolean = true,
) : Parcelable {
    companion object {
        const val SAVED_STATE_KEY = "controllerConfiguration"

        private const val DEFAULT_CONTROLLER_TIMEOUT: Long = 5_000

        @Suppress("unused")
        private const val SCREEN_READER_CONTROLLER_TIMEOUT: Long = 30_000

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoControllerConfig> {
            // Reads fields in the order writeToParcel writes them, a long then an int, so both
            // sides must change together.
            override fun createFromParcel(parcel: Parcel) = VideoControllerConfig(
                parcel.readLong(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoControllerConfig?>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(autoHideTimeoutMs)
        // A boolean is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (controllerVisibilityOnStart) 1 else 0)
    }
}
