/*
 * Contract for turning a color name into a hex color string.
 */
package render

interface IColorHandler {
    fun getHexColor(colorName: String): String
}
