/*
 * Composable body that draws the close drawable as a 24 dp icon tinted white. It is wrapped once
 * as lambda_2 of the video playlist singletons under the key -1921902079. It follows the same
 * skip-or-run check and trace bracketing as the empty body, with the Icon call placed between the
 * trace start and the trace end.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.norsazo.svti.android.nyhetsapp.R

/**
 * White 24 dp close icon.
 */
@Suppress("ktlint", "detekt")
internal object `ComposableSingletons$VideoPlaylistActivityV2Kt$2` : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body runs unless changed masked with 0b1011 is exactly 0b0010 while the composer is
        // skipping. Changed 2 or 6 gives 2, so it can skip. Changed 3 gives 3, so it runs, and so
        // does any odd value, because bit 0 survives the mask.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1921902079,
                    changed,
                    -1,
                    "se.norsazo.svti.android.nyhetsapp.view.fragment.ComposableSingletons\$VideoPlaylistActivityV2Kt.lambda-2.<anonymous> (VideoPlaylistActivityV2.kt:354)",
                )
            }
            // A non-unspecified tint recolours the whole drawable white, whatever colours it has.
            // Modifier.size(24.dp) fixes both width and height. painterResource loads
            // R.drawable.icon_close during composition.
            Icon(
                painter = painterResource(id = R.drawable.icon_close),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.White,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the icon emitted by the previous run in place instead of drawing it
            // again.
            composer.skipToGroupEnd()
        }
    }
}
