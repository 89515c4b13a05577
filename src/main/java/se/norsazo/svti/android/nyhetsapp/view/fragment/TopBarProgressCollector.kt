/*
 * Feeds player progress into Compose state: every emitted progress state is turned into a fraction
 * by the activity and written to the shared progressDelegate.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.ProgressState

class TopBarProgressCollector(
    private val activity: VideoPlaylistActivityV2,
    private val progressDelegate: MutableState<Float>,
) : FlowCollector<ProgressState> {
    override suspend fun emit(state: ProgressState) {
        progressDelegate.value = with(activity) { state.progressFraction() }
    }
}
