/*
 * Serializable thumbnail record: image url, grid columns and rows, picture size and timing.
 */
package se.norsazo.player.common.model.tracks

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming a field changes the format.
 */
@Serializable
data class Thumbnail(
    val url: String,
    val columns: Int,
    val rows: Int,
    val thumbnailheight: Int,
    val thumbnailwidth: Int,
    val timeBetweenPicturesInMillis: Int)
