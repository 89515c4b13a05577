/*
 * Composable body that draws nothing: when it runs, it only opens and closes a trace section if
 * tracing is active, and otherwise it tells the composer to skip its group. It is wrapped once as
 * lambda_1 in the VideoPlaylistActivityV2 singletons, under the same key 1716568970 that it uses
 * for tracing.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Empty content; emits nothing.
 */
@Suppress("ktlint", "detekt")
internal object `ComposableSingletons$VideoPlaylistActivityV2Kt$1` : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The group is skipped only when changed masked with 0b1011 equals 0b0010 and the composer
        // is skipping. For example, changed 2 can skip, but changed 3 always runs.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1716568970,
                    changed,
                    -1,
                    "se.norsazo.svti.android.nyhetsapp.view.fragment.ComposableSingletons\$VideoPlaylistActivityV2Kt.lambda-1.<anonymous> (VideoPlaylistActivityV2.kt:254)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
