package se.norsazo.datacollector

internal object InternalConstants {
    /** What moves the session on; see SessionHandler.sessionUpdate. */
    enum class Event {
        Init,
        Track,
        NonInteractive,
        KeepAlive,
        InForeground,
        InBackground
    }

    /** A keep-alive sends a heartbeat when the last one is at least this old. */
    const val HEARTBEAT_INTERVAL_MILLIS = 60_000L

    /** Queued events are sent at the latest this long after the first of them. */
    const val BATCH_DELAY_MILLIS = 5_000L

    /** A batch is sent at once when it holds this many events. */
    const val BATCH_SIZE = 20

    const val SDK_NAME = "datacollector-android"
    const val SDK_VERSION = "1.0"
}
