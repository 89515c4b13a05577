/*
 * Aspect ratios as width:height strings, for example 16:9 or 2.31:1.
 */
package viewmodels

object Ratio {
    const val WIDE = "16:9"
    const val CINEMA = "2.31:1"
    const val IMAX = "2.54:1"
    const val FOUR_THREE = "4:3"
    const val SQUARE = "1:1"
}
