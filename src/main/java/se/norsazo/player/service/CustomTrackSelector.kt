/*
 * Changes only the video step of DefaultTrackSelector. The parent picks a group and track indices
 * as usual, then formatFilterService narrows those indices. The definition is rebuilt with the
 * same group, type and renderer index.
 */
package se.norsazo.player.service

import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

/**
 * A DefaultTrackSelector whose video selection leaves out the formats whose codec profile
 * formatFilterService has blacklisted, e.g. after a decoder failed on them.
 */
class CustomTrackSelector(
    context: Context,
    parameters: Parameters,
    private val formatFilterService: FormatFilterService,
) : DefaultTrackSelector(context, parameters) {
    override fun selectVideoTrack(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        mixedMimeTypeSupports: IntArray,
        params: Parameters,
        selectedAudioLanguage: String?,
    ): Pair<ExoTrackSelection.Definition, Int>? {
        // When the parent selects no video track, null is returned before the filter is asked.
        val selection = super.selectVideoTrack(
            mappedTrackInfo,
            rendererFormatSupports,
            mixedMimeTypeSupports,
            params,
            selectedAudioLanguage,
        ) ?: return null
        val definition = selection.first
        // The filter is given only the indices the parent chose, not every track in the group.
        val tracks = formatFilterService.getSupportedFormats(definition.group, definition.tracks)
        return Pair(ExoTrackSelection.Definition(definition.group, tracks, definition.type), selection.second)
    }
}
