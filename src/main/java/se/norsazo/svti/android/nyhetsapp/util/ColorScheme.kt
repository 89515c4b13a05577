package se.norsazo.svti.android.nyhetsapp.util

/**
 * Names of the app's theme colours, as IColorService.getColor takes them.
 */
@Suppress("EnumEntryName")
enum class ColorScheme {
    authorBackground,
    livestreamDateDividerContainerBackground,
    primaryBackground,
    primaryColor,
    primaryIconText,
    regionPickerBackground,
    secondaryBackground,
    secondaryColor,
    secondaryGrayText,
}
