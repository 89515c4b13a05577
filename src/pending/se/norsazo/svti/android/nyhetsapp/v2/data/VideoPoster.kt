/*
 * Holds a video poster's id, version, length and image URL, read from JSON keys of the same names,
 * all optional and null by default, and parcelable so it can travel in Android bundles.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class VideoPoster(
    @SerialName(value="id")
    val id: Int? = null,

    @SerialName(value="version")
    val version: Long? = null,

    @SerialName(value="videoLength")
    val videoLength: Int? = null,

    @SerialName(value="imageUrl")
    val imageUrl: String? = null,

    ):
    Parcelable {

        fun toBaseImage() : BaseImage {
            // A missing imageUrl becomes an empty src instead of a null.
            return BaseImage(
                src = imageUrl ?: "", false, null)
        }

}
