/*
 * Audio preference: nullable language code, integer role flag, and an optional id that defaults to
 * null.
 */
package se.norsazo.player.common.model.state

data class AudioPreference(
    val languageCode: String?,
    val roleFlag: Int,
    val id: String? = null
)
