/*
 * Groups font style names as compile-time string constants, each value spelled exactly like its
 * constant name.
 */
package viewmodels

/**
 * Font name constants
 */
object FontName {
    const val BLACK = "BLACK"
    const val BOLD = "BOLD"
    const val BOLD_ITALIC = "BOLD_ITALIC"
    const val ITALIC = "ITALIC"
    const val NONE = "NONE"
    const val REGULAR = "REGULAR"
    const val RESULT_ICON = "RESULT_ICON"

    @Dangerous
    const val SEMI_BOLD = "SEMI_BOLD"
}
