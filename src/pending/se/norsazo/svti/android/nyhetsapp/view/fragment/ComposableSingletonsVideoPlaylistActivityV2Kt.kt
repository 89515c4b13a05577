/*
 * Builds the two composable lambdas for the video playlist screen once, on first access to the
 * object, and shares them. Each key equals the trace key inside the body it wraps: 1716568970 for
 * the empty body and -1921902079 for the close icon.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambdas used by VideoPlaylistActivityV2. Each one is created once and reused.
 */
@Suppress("ktlint", "detekt", "UNCHECKED_CAST")
internal object `ComposableSingletons$VideoPlaylistActivityV2Kt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1716568970,
        false,
        `ComposableSingletons$VideoPlaylistActivityV2Kt$1`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1921902079,
        false,
        `ComposableSingletons$VideoPlaylistActivityV2Kt$2`,
    ) as Function2<Composer, Int, Unit>
}
