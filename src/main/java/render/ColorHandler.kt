/*
 * Looks up a hex string for a color name, falling back to the name itself.
 */
package render

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class ColorHandler(private val colorService: IColorService) : IColorHandler {
    override fun getHexColor(colorName: String): String {
        return colorService.getHexColor(colorName) ?: colorName
    }
}
