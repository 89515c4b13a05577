package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import unnamed.addAppSpecificQueryParams

@Serializable
data class ContentIdentifier(
    val displayNameParagraph: Paragraph? = null,
    val path: String,
    val id: String,
    val fallbackUrl: String
) : Parcelable {
    /**
     * This returns only the display text, or "" when there is none, instead of the data class
     * field listing.
     */
    override fun toString(): String {
        return displayNameParagraph?.text ?: ""
    }

    /**
     * Returns the ContentIdentifier url taking into consideration environments
     * (prod, stage) and whether a fallbackUrl is present
     *
     * @param isProductionApi true if we should use the prod API server
     * @return the url for the content represented by this ContentIdentifier
     */
    fun getActualUrl(
        isProductionApi: Boolean
    ): String {
        // A blank fallbackUrl counts as absent, so path is used instead.
        return addSvtSe(
            url = (fallbackUrl.takeIf { it.isNotBlank() } ?: path),
            isProductionApi = isProductionApi
        )
    }

    private fun addSvtSe(
        url: String,
        isProductionApi: Boolean
    ): String {
        return if (!url.startsWith("http")) {
            "https://www." + (if (isProductionApi) "" else "stage.") + "norsazo.se" + url
        } else {
            url
        }
    }

    /**
     * @param darkMode whether or not we want the page to be rendered in dark mode
     * @param isProductionApi true if we should use the prod API server
     * @param responseFallbackUrl a fallback url from a response, used when not blank
     *
     * @return the response fallback url if present, otherwise [getActualUrl],
     * with the app specific query parameters added
     */
    fun getActualFallbackUrl(
        darkMode: Boolean,
        isProductionApi: Boolean,
        responseFallbackUrl: String? = null
    ): String {
        // A non-blank response URL takes priority over this identifier's own fallbackUrl and path.
        val fallbackUrl = (responseFallbackUrl?.takeIf { it.isNotBlank() }?.let {
            addSvtSe(
                it,
                isProductionApi
            )
        } ?: getActualUrl(isProductionApi))
        return fallbackUrl.addAppSpecificQueryParams(darkMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly: presence flag, optional Paragraph,
     * then path, id and fallbackUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An int flag of 0 marks a missing paragraph, and any other value means Paragraph data
        // follows.
        if (displayNameParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            displayNameParagraph.writeToParcel(parcel, flags)
        }
        parcel.writeString(path)
        parcel.writeString(id)
        parcel.writeString(fallbackUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentIdentifier> = Creator()
    }

    class Creator : Parcelable.Creator<ContentIdentifier> {
        override fun createFromParcel(parcel: Parcel): ContentIdentifier {
            // The values are read in the same order writeToParcel wrote them, so the optional
            // Paragraph must be consumed before the three strings.
            return ContentIdentifier(
                parcel.readInt().let { exists ->
                    if (exists == 0) {
                        null
                    } else {
                        Paragraph.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContentIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}
