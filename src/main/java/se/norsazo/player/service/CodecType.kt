package se.norsazo.player.service

/**
 * The kind of a codec; its name is the manifest query parameter a codec is sent under.
 */
enum class CodecType {
    video,
    audio,
}
