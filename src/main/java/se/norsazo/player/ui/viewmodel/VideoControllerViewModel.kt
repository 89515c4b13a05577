/*
 * Holds the video controller's UI state and the open or closed state of its accessibility and
 * settings dialogs as two StateFlows. The controller configuration lives in SavedStateHandle under
 * one key. An init-time collector copies each saved value into controllerConfiguration, which
 * supplies the auto-hide delay. Show, toggle and lock calls update the state and then restart a
 * single auto-hide timer, while the other setters only copy one field into the state.
 */
package se.norsazo.player.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoControllerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The pending auto-hide coroutine; tryHideController cancels it before starting another, so at
     * most one timer runs.
     */
    private var controllerVisibilityJob: Job? = null
    private var thumbnailVisibilityJob: Job? = null

    internal var controllerConfiguration: VideoControllerConfig =
        VideoControllerConfig()

    /**
     * Mirrors the saved configuration into controllerConfiguration, starting from a default config
     * when nothing is stored under the key; collectLatest keeps only the newest value.
     */
    init {
        viewModelScope.launch {
            savedStateHandle
                .getStateFlow(
                    "controllerConfiguration",
                    VideoControllerConfig()
                )
                .collectLatest {
                    controllerConfiguration = it
                }
        }
    }

    /**
     * Writes to SavedStateHandle rather than to the field; the value reaches
     * controllerConfiguration through the init collector.
     */
    fun setControllerConfiguration(config: VideoControllerConfig) {
        savedStateHandle["controllerConfiguration"] = config
    }

    /**
     * The initial visibility is read from controllerConfiguration when this initializer runs,
     * which is after the init block in declaration order.
     */
    private val mutableState: MutableStateFlow<VideoControllerState> =
        MutableStateFlow(
            VideoControllerState(
                controllerVisibility = controllerConfiguration.controllerVisibilityOnStart
            )
        )
    val state: StateFlow<VideoControllerState> = mutableState

    /**
     * Restarts the timer: with a 3000 ms timeout, calls at 0 ms and 1000 ms leave one job that
     * applies tryHide at 4000 ms. Nothing is scheduled when the controller is already hidden.
     */
    private fun tryHideController() {
        controllerVisibilityJob?.cancel()
        if (!mutableState.value.controllerVisibility) return
        controllerVisibilityJob = viewModelScope.launch {
            delay(controllerConfiguration.autoHideTimeoutMs)
            mutableState.update { it.tryHide() }
        }
    }

    fun showController() {
        mutableState.update { it.showController() }
        tryHideController()
    }

    fun hideControllers() {
        mutableState.update { it.hideController() }
    }

    fun toggleController() {
        mutableState.update { it.tryToggleController() }
        tryHideController()
    }

    fun keepControllersVisible(lock: Boolean) {
        mutableState.update { it.copy(keepControllersVisible = lock) }
        tryHideController()
    }

    fun setThumbnailVisibility(visibility: Boolean) {
        mutableState.update { it.copy(thumbnailVisibility = visibility) }
    }

    fun setLiveEdgePositionPx(livePositionPx: Float) {
        mutableState.update { it.copy(liveEdgePositionPx = livePositionPx) }
    }

    fun setScrubPositionMillis(scrubPositionMillis: Long) {
        mutableState.update { it.copy(scrubPositionMillis = scrubPositionMillis) }
    }

    fun setScrubPositionPx(positionFraction: Float) {
        mutableState.update { it.copy(scrubPositionPx = positionFraction) }
    }

    /**
     * Both dialogs start hidden, and each flag is set on its own.
     */
    private val _dialogVisibility: MutableStateFlow<PlayerDialogVisibility> =
        MutableStateFlow(
            PlayerDialogVisibility(
                isAccessibilityDialogVisible = false,
                isSettingsDialogVisible = false,
            )
        )
    val dialogVisibilityState: StateFlow<PlayerDialogVisibility> = _dialogVisibility.asStateFlow()

    fun showAccessibilityDialog(visible: Boolean) = _dialogVisibility.update {
        it.copy(isAccessibilityDialogVisible = visible)
    }

    fun showSettingsDialog(visible: Boolean) = _dialogVisibility.update {
        it.copy(isSettingsDialogVisible = visible)
    }
}
