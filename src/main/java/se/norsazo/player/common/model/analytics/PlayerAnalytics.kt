/*
 * Groups three sets of integer constants: player state, media item transition reasons and
 * discontinuity reasons. Each set is bound by an IntDef annotation, so lint flags plain ints
 * outside the set. The interface declares no methods and only namespaces the annotations and their
 * companion constants.
 */
package se.norsazo.player.common.model.analytics

import androidx.annotation.IntDef

interface PlayerAnalytics {

    /**
     * SOURCE retention keeps the annotation for compile-time lint checks only, so nothing of it
     * reaches bytecode or reflection.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        PLayerState.IDLE,
        PLayerState.BUFFERING,
        PLayerState.READY,
        PLayerState.ENDED
    )
    annotation class PLayerState {
        companion object {
            /**
             * These values run from 1 to 4, while the other two sets start at 0.
             */
            const val IDLE = 1
            const val BUFFERING = 2
            const val READY = 3
            const val ENDED = 4
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        MediaItemTransitionReason.REPEAT,
        MediaItemTransitionReason.AUTO,
        MediaItemTransitionReason.SEEK_TRANSITION,
        MediaItemTransitionReason.PLAYLIST_CHANGED
    )
    annotation class MediaItemTransitionReason {
        companion object {
            const val REPEAT = 0
            const val AUTO = 1
            const val SEEK_TRANSITION = 2
            const val PLAYLIST_CHANGED = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        DiscontinuityReason.AUTO_TRANSITION,
        DiscontinuityReason.SEEK_DISCONTINUITY,
        DiscontinuityReason.SEEK_ADJUSTMENT,
        DiscontinuityReason.SKIP,
        DiscontinuityReason.REMOVE,
        DiscontinuityReason.INTERNAL
    )
    annotation class DiscontinuityReason {
        companion object {
            const val AUTO_TRANSITION = 0
            const val SEEK_DISCONTINUITY = 1
            const val SEEK_ADJUSTMENT = 2
            const val SKIP = 3
            const val REMOVE = 4
            const val INTERNAL = 5
        }
    }
}
