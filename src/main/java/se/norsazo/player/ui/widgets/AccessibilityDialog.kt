/*
 * Shows a dialog for choosing the video, audio and subtitle tracks of a MediaPlayer.
 * AccessibilityDialog collects the player's state and, depending on screen orientation, passes the
 * current AvailableTracks to HorizontalView (side-by-side columns) or VerticalView (stacked
 * sections), then adds a confirm button that calls onClose. Both layouts build each section with
 * TracksList, which draws a heading and a Selector of radio rows, and each row asks
 * getAccessibilityResource for an optional icon. Tapping a row only calls the matching callback;
 * which track shows as selected comes back through the collected player state.
 */
package se.norsazo.player.ui.widgets

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.Track
import se.norsazo.player.common.util.bitwiseContains
import se.norsazo.player.common.util.toInt
import se.norsazo.player.ui.R

@Composable
fun AccessibilityDialog(
    player: MediaPlayer,
    onClose: () -> Unit,
    onSubtitleSelect: (Track) -> Unit,
    onAudioSelect: (Track) -> Unit,
    onVideoSelect: (Track) -> Unit
) {
    // Collecting the flow as state makes the dialog recompose on every new player state, so the
    // radio marks follow the player's isSelected values rather than any local UI state.
    val playerState by player.playerState.collectAsState()
    val scrollState = rememberScrollState()

    val configuration = LocalConfiguration.current
    // The orientation comes from the current configuration, so rotating the device recomposes the
    // dialog and switches between the two layouts.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The dialog does not use the platform default width
    Dialog(
        onDismissRequest = { onClose() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The 8dp horizontal padding keeps a margin at the screen edges, because the dialog is not
        // limited to the platform default width.
        Surface(
            modifier = Modifier.padding(horizontal = 8.dp),
            shape = RoundedCornerShape(8.dp)
        ) {
            // The scroll covers both the track sections and the confirm button, so on short
            // screens the button scrolls together with the lists.
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                if (isLandscape) {
                    HorizontalView(
                        playerState.tracks,
                        onAudioSelect,
                        onVideoSelect,
                        onSubtitleSelect
                    )
                } else {
                    VerticalView(
                        playerState.tracks,
                        onAudioSelect,
                        onVideoSelect,
                        onSubtitleSelect
                    )
                }
                // Confirming only calls onClose. Track choices were already sent through the
                // select callbacks when rows were tapped, so nothing is committed here.
                ConfirmButton(onClose)
            }
        }
    }
}

@Composable
private fun ConfirmButton(onClose: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface)
    ) {
        Divider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(onClick = { onClose() }, modifier = Modifier.padding(8.dp)) {
                Text(text = stringResource(R.string.confirm))
            }
        }
    }
}

/**
 * Places sections in a Row in the order video, audio, subtitles. A one-dp vertical divider follows
 * the video and audio columns, but none follows the subtitles column.
 */
@Composable
fun HorizontalView(
    tracks: AvailableTracks?,
    onAudioSelect: (Track) -> Unit,
    onVideoSelect: (Track) -> Unit,
    onSubtitleSelect: (Track) -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Counts the kinds of track present, not the tracks themselves. Each has-check is converted
    // with toInt and the results are summed, so audio plus subtitles with no video gives 2.
    val totalTracks = (tracks?.hasTextTracks().toInt() +
            tracks?.hasAudioTracks().toInt() +
            tracks?.hasVideoTracks().toInt())

    // Caps each column at the screen width divided by the number of sections. For example, an
    // 800dp-wide screen with 2 sections allows at most 400dp per column, and the 8dp padding sits
    // inside that cap.
    val columnWidth = configuration.screenWidthDp.dp / totalTracks

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp)
    ) {

        if (tracks != null && tracks.hasVideoTracks()) {
            Column(modifier = Modifier.widthIn(max = columnWidth).padding(horizontal = 8.dp)) {
                TracksList(
                    stringResource(id = R.string.video),
                    tracks.videoTracks,
                    onSubtitleSelect = onVideoSelect
                )
            }
            Divider(modifier = Modifier.fillMaxHeight().width(1.dp))
        }
        if (tracks != null && tracks.hasAudioTracks()) {
            Column(modifier = Modifier.widthIn(max = columnWidth).padding(horizontal = 8.dp)) {
                TracksList(
                    stringResource(id = R.string.sound),
                    tracks.audioTracks,
                    onSubtitleSelect = onAudioSelect
                )
            }
            Divider(modifier = Modifier.fillMaxHeight().width(1.dp))
        }
        if (tracks != null && tracks.hasTextTracks()) {
            Column(modifier = Modifier.widthIn(max = columnWidth).padding(horizontal = 8.dp)) {
                TracksList(
                    stringResource(id = R.string.subtitles),
                    tracks.textTracks,
                    onSubtitleSelect = onSubtitleSelect
                )
            }
        }
    }
}

/**
 * Emits a bold h6 title, the Selector rows and an 8dp spacer straight into the caller's layout,
 * without a wrapping container, so the caller's Column decides how they are arranged.
 */
@Composable
fun TracksList(title: String, textTracks: List<Track>, onSubtitleSelect: (Track) -> Unit) {
    Text(
        title,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
    )
    Selector(textTracks, onSubtitleSelect)
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Stacks sections in the order subtitles, audio, video, which is the reverse of HorizontalView. A
 * Divider follows the audio and video sections, but not the subtitles section.
 */
@Composable
fun VerticalView(
    tracks: AvailableTracks?,
    onAudioSelect: (Track) -> Unit,
    onVideoSelect: (Track) -> Unit,
    onSubtitleSelect: (Track) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp)
    ) {
        if (tracks != null && tracks.hasTextTracks()) {
            TracksList(
                stringResource(id = R.string.subtitles),
                tracks.textTracks,
                onSubtitleSelect = onSubtitleSelect
            )
        }
        if (tracks != null && tracks.hasAudioTracks()) {
            TracksList(
                stringResource(id = R.string.sound),
                tracks.audioTracks,
                onSubtitleSelect = onAudioSelect
            )
            Divider()
        }
        if (tracks != null && tracks.hasVideoTracks()) {
            TracksList(
                stringResource(id = R.string.video),
                tracks.videoTracks,
                onSubtitleSelect = onVideoSelect
            )
            Divider()
        }
    }
}

/**
 * Emits one row per track, in list order. Both the whole row, through selectable, and the
 * RadioButton call onSelect with the same track, so tapping either one reports the choice. The
 * selected look is read from track.isSelected and no state is kept here.
 */
@Composable
fun Selector(tracks: List<Track>, onSelect: (Track) -> Unit) {

    for (track in tracks) {
        Row(
            modifier = Modifier
                .selectable(selected = track.isSelected) { onSelect(track) }
                .fillMaxWidth()
                .padding(
                    start = 16.dp, end = 24.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val accessibilityResource = getAccessibilityResource(track)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                if (accessibilityResource != null)
                    Icon(
                        painter = painterResource(id = accessibilityResource),
                        contentDescription = null
                    )

                // A null label shows as empty text. The 8dp start padding is added only when an
                // icon is present, to separate the text from it.
                Text(
                    text = track.label ?: "",
                    modifier = Modifier.padding(
                        start = if (accessibilityResource != null) 8.dp else 0.dp,
                        end = 16.dp
                    )
                )
            }
            RadioButton(
                selected = track.isSelected,
                onClick = { onSelect(track) },
                colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.primary)
            )
        }
    }
}

/**
 * Picks an icon from an ordered series of checks where the first match wins: language-code
 * substrings first, then the label, then role flags. For example, a language code containing both
 * "-x-tal" and "-x-ad" gets the spoken-captions icon. The function is Composable because the label
 * check needs stringResource.
 */
@Composable
fun getAccessibilityResource(track: Track): Int? {

    val roleFlags = track.roleFlags
    val languageCode = track.languageCode
    val label = track.label

    if (languageCode?.contains("-x-tal") == true) return R.drawable.ic_spoken_captions
    if (languageCode?.contains("-x-tydligaretal") == true) return R.drawable.ic_clear_speech
    if (languageCode?.contains("-x-ad") == true) return R.drawable.ic_audio_described
    // The label is matched against a localized string resource, so whether this check matches
    // depends on the app's current locale.
    if (label?.contains(stringResource(id = R.string.sign_language)) == true) return R.drawable.ic_signed_interpretation

    // Fall back to the track's role flags
    return when {
        // When more than one bitwiseContains check passes, the earliest branch wins. For example,
        // a value that passes the checks for both 256 and 512 gets the signed-interpretation icon,
        // not the audio-described one.
        roleFlags.bitwiseContains(256) -> R.drawable.ic_signed_interpretation
        roleFlags.bitwiseContains(2048) -> R.drawable.ic_clear_speech
        roleFlags.bitwiseContains(4096) -> R.drawable.ic_spoken_captions
        roleFlags.bitwiseContains(512) -> R.drawable.ic_audio_described
        else -> null
    }
}
