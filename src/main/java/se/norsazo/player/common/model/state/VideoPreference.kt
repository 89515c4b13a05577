/*
 * Pairs a role flag with an optional track id that defaults to null.
 */
package se.norsazo.player.common.model.state

data class VideoPreference(val roleFlag: Int, val id: String? = null)
