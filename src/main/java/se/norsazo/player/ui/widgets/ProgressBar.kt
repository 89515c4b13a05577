/*
 * Draws a seekable media time bar from the player's progress state flow. It reads position,
 * duration, buffered position and live edge, turns them into fractions of the duration, and passes
 * them to replaceable slots for the track, highlight markers and scrubber thumb. A horizontal drag
 * turns the touch point and later deltas into a scrub position in milliseconds, clamped to the
 * duration and reported through start, move and stop callbacks. The thumb follows that scrub
 * position until the drag ends. Every pixel position comes from the shared track width `center`
 * and the measured scrubber width.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.model.tracks.BaseHighlight

/**
 * Fails during composition with IllegalArgumentException when any side of contentPadding is
 * negative. A duration of zero or less makes every fraction 0 and hides the highlights.
 */
@Composable
fun ProgressBar(
    player: MediaPlayer,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    playedColor: Color = Color.Green,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    scrubberEnabledSize: Dp = 16.dp,
    scrubberDraggedSize: Dp = 18.dp,
    scrubberCenterAsAnchor: Boolean = true,
    highlights: List<BaseHighlight> = listOf(),
    onScrubStart: ((positionMillis: Long) -> Unit)? = null,
    onScrubMove: ((positionMillis: Long) -> Unit)? = null,
    onScrubStop: ((positionMillis: Long) -> Unit)? = null,
    onScrubberPosition: ((offsetX: Float) -> Unit)? = null,
    liveIndicatorPosition: ((offsetX: Float) -> Unit)? = null,
    highlight: @Composable (BaseHighlight) -> Unit = { TimeBarHighlight() },
    progress: @Composable (positionFraction: Float, scrubFraction: Float, bufferedFraction: Float) -> Unit =
        { _, currentProgress, bufferedProgress ->
            TimeBarProgress(
                modifier = Modifier.height(4.dp),
                played = currentProgress,
                buffered = bufferedProgress,
                playedColor = playedColor
            )
        },
    scrubber: @Composable (enabled: Boolean, scrubbing: Boolean) -> Unit = { e, s ->
        TimeBarScrubber(
            enabled = e,
            scrubbing = s,
            enabledSize = scrubberEnabledSize,
            disabledSize = 0.dp,
            draggedSize = scrubberDraggedSize
        )
    },
) {
    // collectAsState recomposes this function each time the flow emits, so all values below are
    // re-read on every emission.
    val progressState by player.progressState.collectAsState()

    val progressMillis = progressState.progressMillis()
    val durationMillis = progressState.durationMillis()
    val bufferedPositionMillis = progressState.bufferedPositionMillis()
    val liveEdgePosition: Long? = progressState.liveEdgePosition

    val layoutDir = LocalLayoutDirection.current

    if (
        contentPadding.calculateLeftPadding(layoutDir) < 0.dp ||
        contentPadding.calculateTopPadding() < 0.dp ||
        contentPadding.calculateRightPadding(layoutDir) < 0.dp ||
        contentPadding.calculateBottomPadding() < 0.dp
    ) {
        throw IllegalArgumentException("Padding must be non-negative")
    }
    // The drag handlers and derived states are created once, so they read these holders to see the
    // latest position and callbacks instead of the values from the first composition.
    val currentProgressState by rememberUpdatedState(progressMillis)
    // A missing live edge becomes 0 here; the indicator is only reported when a live edge exists.
    val currentLiveEdgePosition by rememberUpdatedState(liveEdgePosition ?: 0L)
    val currentOnScrubMove by rememberUpdatedState(onScrubMove)
    val currentOnScrubStart by rememberUpdatedState(onScrubStart)
    val currentOnScrubStop by rememberUpdatedState(onScrubStop)

    // Left edge of an item of the given width centered at the fraction of the track width
    fun offsetX(center: Float, scrubberWidthPx: Int, fraction: Float): Float {
        // Example: center 300, scrubber width 16 and fraction 0.5 give 150 - 8 = 142.
        return (center * fraction) - scrubberWidthPx / 2f
    }

    BoxWithConstraints(modifier = modifier.clipToBounds()) {
        // isDragging and scrubPositionMillis survive recomposition and are written only by the
        // drag callbacks below, apart from the sync that follows.
        var isDragging by remember { mutableStateOf(false) }
        var scrubPositionMillis by remember { mutableStateOf(0L) }
        // Outside a drag the scrub position is reset to playback progress on each recomposition,
        // so the next drag starts from where playback is. During a drag the user's value is kept.
        if (!isDragging) {
            scrubPositionMillis = progressMillis
        }

        // While dragging, the thumb follows the user's position. Otherwise it follows playback.
        val scrubberPosition by remember { derivedStateOf { if (isDragging) scrubPositionMillis else currentProgressState } }

        val paddingLeftPx = with(LocalDensity.current) { contentPadding.calculateLeftPadding(layoutDir).toPx() }
        val paddingRightPx = with(LocalDensity.current) { contentPadding.calculateRightPadding(layoutDir).toPx() }
        // Width of the track without horizontal padding. Example: maxWidth 360 with 16 px on each
        // side gives 328.
        val adjustedMaxWidthPx = constraints.maxWidth - paddingLeftPx - paddingRightPx
        var scrubberWidth by remember { mutableStateOf(0) }
        // When the centre is not the anchor, the travel width shrinks by the measured scrubber
        // width, for example 328 - 18 = 310. scrubberWidth is state, so a new measurement updates
        // this value.
        val center by remember(adjustedMaxWidthPx, scrubberCenterAsAnchor) {
            derivedStateOf {
                if (scrubberCenterAsAnchor) adjustedMaxWidthPx else adjustedMaxWidthPx - scrubberWidth
            }
        }
        // A non-positive duration yields 0 rather than a division by zero or a negative fraction.
        val positionFraction by remember(durationMillis) {
            derivedStateOf {
                if (durationMillis <= 0L) {
                    0f
                } else {
                    scrubberPosition.toFloat() / durationMillis
                }
            }
        }

        // Each delta is in pixels and is turned into a fraction of `center`. Because
        // positionFraction reads scrubPositionMillis during a drag, the deltas accumulate.
        val state = rememberDraggableState { delta ->
            if (durationMillis > 0L) {
                // Example: fraction 0.25, delta 31 px, center 310 and duration 60000 give (0.25 +
                // 0.1) * 60000 = 21000. The result is then clamped to [0, durationMillis].
                val newPositionMillis = ((positionFraction + delta / center) * durationMillis).toLong()
                scrubPositionMillis = min(
                    a = max(a = 0, b = newPositionMillis),
                    b = durationMillis
                )
                currentOnScrubMove?.invoke(scrubPositionMillis)
            }
        }

        // draggable sits before padding, so touches in the padding also start a scrub, which is
        // why the start point subtracts paddingLeftPx. A touch makes the position jump there.
        // Example: x 180, padding 16, nudge 9 and center 310 give 155 / 310 * 60000 = 30000. With
        // a zero duration a drag can start, but it always reports 0.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .draggable(
                    state = state,
                    orientation = Orientation.Horizontal,
                    enabled = enabled && durationMillis >= 0L,
                    startDragImmediately = true,
                    onDragStarted = { startedPosition ->
                        isDragging = true
                        val anchorNudge = if (scrubberCenterAsAnchor) 0f else scrubberWidth / 2f
                        val startX = startedPosition.x - paddingLeftPx - anchorNudge
                        scrubPositionMillis = min(
                            a = max(a = 0, b = (startX / center * durationMillis).toLong()),
                            b = durationMillis
                        )
                        currentOnScrubStart?.invoke(scrubPositionMillis)
                    },
                    onDragStopped = {
                        isDragging = false
                        currentOnScrubStop?.invoke(scrubPositionMillis)
                    },
                )
                .padding(contentPadding)
        ) {
            // The progress slot gets the playback fraction, the scrub fraction and a third
            // fraction taken from the live edge when one exists, otherwise from the buffered
            // position.
            Box(modifier = Modifier.fillMaxSize()) {
                progress(
                    if (durationMillis > 0L) currentProgressState.toFloat() / durationMillis else 0f,
                    if (durationMillis > 0L) scrubPositionMillis.toFloat() / durationMillis else 0f,
                    if (durationMillis > 0L) (liveEdgePosition ?: bufferedPositionMillis).toFloat() / durationMillis else 0f
                )

                // The live indicator x is reported only when there is a positive duration, a live
                // edge and a callback. It uses the same offset math as the thumb.
                if (durationMillis > 0L && liveEdgePosition != null && liveIndicatorPosition != null) {
                    liveIndicatorPosition(
                        offsetX(
                            center = center,
                            scrubberWidthPx = scrubberWidth,
                            fraction = currentLiveEdgePosition.toFloat() / durationMillis
                        )
                    )
                }
            }

            if (durationMillis > 0L) {
                // Each marker is placed at its position fraction along the track.
                // wrapContentSize(unbounded = true) lets the marker keep its own size instead of
                // the full parent size.
                highlights.forEach { highlightItem ->
                    Box(
                        Modifier
                            .offset {
                                IntOffset(
                                    x = offsetX(
                                        center = center,
                                        scrubberWidthPx = scrubberWidth,
                                        fraction = (highlightItem.positionMillis.toFloat() / durationMillis)
                                    ).roundToInt(),
                                    y = 0
                                )
                            }
                            .wrapContentSize(unbounded = true)
                    ) {
                        highlight(highlightItem)
                    }
                }
            }

            // A zero duration still shows the thumb at the start. The box always takes the larger
            // of the dragged and enabled sizes, so the measured width stays stable when the thumb
            // grows.
            if (durationMillis >= 0L) {
                Box(
                    modifier = Modifier
                        .size(max(scrubberDraggedSize, scrubberEnabledSize))
                        .onGloballyPositioned {
                            // This measurement feeds `center` and every offsetX call. It is 0
                            // until the first layout pass, so the first frame is positioned
                            // without a width correction.
                            scrubberWidth = it.size.width
                        }
                        .offset {
                            IntOffset(
                                x = offsetX(
                                    center = center,
                                    scrubberWidthPx = scrubberWidth,
                                    fraction = positionFraction
                                ).roundToInt(),
                                y = 0
                            )
                        }
                        .wrapContentSize(unbounded = true)
                ) {
                    // The scrubber slot receives the enabled flag and whether a drag is in
                    // progress, which the default thumb uses to pick its size.
                    scrubber(
                        enabled,
                        isDragging
                    )
                    // This callback runs during composition and receives the same x offset used to
                    // place the thumb.
                    if (onScrubberPosition != null) {
                        onScrubberPosition(
                            offsetX(
                                center = center,
                                scrubberWidthPx = scrubberWidth,
                                fraction = positionFraction
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * A disabled thumb takes disabledSize even while scrubbing. Otherwise a drag selects draggedSize
 * over enabledSize.
 */
@Composable
fun TimeBarScrubber(
    enabled: Boolean,
    scrubbing: Boolean,
    modifier: Modifier = Modifier,
    enabledSize: Dp = 16.dp,
    disabledSize: Dp = 0.dp,
    draggedSize: Dp = 18.dp,
    color: Color = Color.White,
    shape: Shape = CircleShape,
) {
    Spacer(
        modifier = modifier
            .size(
                if (!enabled) disabledSize
                else if (scrubbing) draggedSize
                else enabledSize
            )
            .background(
                color = color,
                shape = shape
            )
    )
}

/**
 * Draws a full-height 3 dp bar, used as the default marker for each highlight.
 */
@Composable
fun TimeBarHighlight(
    color: Color = Color.Black,
) {
    Divider(
        modifier = Modifier
            .fillMaxHeight()
            .width(3.dp),
        color = color,
        thickness = 3.dp,
        startIndent = 0.dp
    )
}

/**
 * Fills the canvas with up to three adjacent rectangles. Example: width 200, played 0.25 and
 * buffered 0.6 give 0 to 50 played, 50 to 120 buffered and 120 to 200 unplayed.
 */
@Composable
fun TimeBarProgress(
    played: Float,
    buffered: Float,
    modifier: Modifier = Modifier,
    playedColor: Color = MaterialTheme.colors.primary,
    bufferedColor: Color = Color(0xCCFFFFFF),
    unPlayedColor: Color = Color(0x33FFFFFF)
) {
    Canvas(modifier = modifier.fillMaxSize()) {
        // nextEndX carries the right edge of the last drawn rectangle, so each segment begins
        // where the one before it ended.
        var nextEndX: Float = 0f
        val width = size.width
        if (played > 0f) {
            nextEndX = width * played
            drawRect(
                color = playedColor,
                topLeft = Offset(x = 0f, y = 0f),
                size = size.copy(width = nextEndX - 0)
            )
        }
        // The buffered segment is drawn only past the played part. If nothing is played, it starts
        // at 0.
        if (buffered > played) {
            val prevEndX = nextEndX
            nextEndX = width * buffered
            drawRect(
                color = bufferedColor,
                topLeft = Offset(x = prevEndX, y = 0f),
                size = size.copy(width = nextEndX - prevEndX)
            )
        }
        // The rest of the width is painted unplayed. When played or buffered reaches the full
        // width, this rectangle is skipped.
        if (nextEndX < size.width) {
            val prevEndX = nextEndX
            nextEndX = size.width
            drawRect(
                color = unPlayedColor,
                topLeft = Offset(x = prevEndX, y = 0f),
                size = size.copy(width = nextEndX - prevEndX)
            )
        }
    }

}
