package se.norsazo.svti.android.nyhetsapp.util

/**
 * The backend environment that prefs.env selects; a value never stored reads as 0, production.
 */
enum class EnvSetting(val value: Int) {
    PROD(0),
    STAGE(1),
    DEV(2),
}
