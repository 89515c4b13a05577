package se.norsazo.svti.android.nyhetsapp.util

/**
 * The theme resolves "default" to the system's, so this follows the system unless the user chose.
 */
fun isDarkMode(preferenceManager: IPreferenceManager): Boolean = preferenceManager.theme == "dark"
