package viewmodels

import kotlinx.serialization.Serializable

@Serializable
enum class BodyBlockStyle(val value: String) {
    ITALIC("ITALIC"),
    BOLD("BOLD"),
    UNDERLINE("underline"),
    NONE("");

    companion object {
        /**
         * Maps structured body html styling (em, strong) to the style used for app rendering.
         * Anything else maps to [NONE].
         */
        fun convertStructuredBodyStyleToAppRenderStyle(v: String): BodyBlockStyle {
            // Matching is exact and case-sensitive, so "EM" gives NONE. This mapping never returns
            // UNDERLINE.
            return when (v) {
                "em" -> ITALIC
                "strong" -> BOLD
                else -> NONE
            }
        }
    }
}
