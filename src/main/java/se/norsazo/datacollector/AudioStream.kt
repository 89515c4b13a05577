/*
 * Holds a single Int bitrate, with value equality and copy from the data class.
 */
package se.norsazo.datacollector

data class AudioStream(val bitrate: Int)
