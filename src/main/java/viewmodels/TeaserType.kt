/*
 * Teaser layout kinds, serialized in lowercase, mapping to title and author text sizes and font
 * weights as strings; BIG, WIDE and SINGLE get the larger, heavier styles.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TeaserType {
    @SerialName("big")
    BIG,
    @SerialName("regular")
    REGULAR,
    @SerialName("small")
    SMALL,
    @SerialName("wide")
    WIDE,
    @SerialName("single")
    SINGLE;
    fun titleTextSize() = when (this) {
        BIG, SINGLE -> "1.5"
        WIDE -> "1.75"
        SMALL -> "1.0"
        else -> "1.125"
    }

    fun titleTextFont(isWide: Boolean) = when (this) {
        BIG, WIDE, SINGLE -> "BLACK"
        else -> if (isWide) "BLACK" else "BOLD"
    }

    fun authorTextSize() = when (this) {
        BIG, WIDE, SINGLE -> "1"
        else -> "0.875"
    }

    fun authorPrefixTextSize() = when (this) {
        BIG, WIDE, SINGLE -> "0.875"
        else -> "0.75"
    }

    fun authorRoleTextSize() = "0.875"
}
