/*
 * Exposes the named colors of a theme as read-only Color properties, each delegated to the color
 * service passed in. A delegated property has no backing field, so every read calls the service's
 * getValue operator with that property's metadata and repeats the lookup each time.
 */
package se.norsazo.svti.android.nyhetsapp.compose

import androidx.compose.ui.graphics.Color
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class SvtColors(
    val colorService: IColorService,
    val theme: String,
) {
    val primaryBackground: Color by colorService

    val secondaryColor: Color by colorService

    val primaryIconText: Color by colorService

    val tertiaryText: Color by colorService

    val primaryGrayText: Color by colorService

    val primaryLink: Color by colorService

    val primaryDivider: Color by colorService

    val secondaryBackground: Color by colorService

    val updateButtonBackground: Color by colorService

    val primaryColor: Color by colorService

    val secondaryGrayText: Color by colorService

    val regionPickerBackground: Color by colorService

    val regionPickerDivider: Color by colorService

    val regionCheckmarkBackground: Color by colorService

    val primarySeparatorBackground: Color by colorService

    val boxBackground: Color by colorService
}
