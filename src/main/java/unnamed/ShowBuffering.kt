package unnamed

/**
 * Policy for when the buffering spinner appears, from never to always.
 */
enum class ShowBuffering {
    /**
     * Never show buffering spinner
     */
    Never,

    /**
     * Show buffering spinner only while playing
     */
    WhenPlaying,

    /**
     * Always show buffering spinner
     */
    Always,
}
