/*
 * Declares a contract for items with a playback position in milliseconds.
 */
package se.norsazo.player.common.model.tracks

interface BaseHighlight {
    val positionMillis: Long
}
