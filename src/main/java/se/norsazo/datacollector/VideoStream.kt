/*
 * Bitrate and frame size of a video stream, reported by VideoPlayback.streamUpdated.
 */
package se.norsazo.datacollector

data class VideoStream(val bitrate: Int, val width: Int, val height: Int)
