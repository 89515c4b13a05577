/*
 * Turns Media3 track groups into the app's subtitle, video and audio track lists. getCurrentTracks
 * sends the text and audio groups through getTracks and the video groups through getVideoTracks.
 * Each of these keeps one entry per key, lets the first selected group replace or mark that key's
 * entry, and sorts the result by id. Subtitles then get an off entry and are deduplicated by
 * label, and audio puts a Swedish track first. Empty labels fall back to a Swedish language name,
 * and getSelectedGroup finds a video group by its track group id.
 */
package se.norsazo.player.common.model.tracks

import androidx.media3.common.C
import androidx.media3.common.Tracks
import com.google.common.collect.ImmutableList

class TrackMapper {
    fun getCurrentTracks(groups: ImmutableList<Tracks.Group>?): AvailableTracks {
        // A null groups list gives empty lists for all three kinds, so no off entry is added
        // either.
        val subtitleTracks = getTracks(C.TRACK_TYPE_TEXT, groups, ::textTrack).toMutableList()
        // An "off" entry goes first; it is selected when no subtitle track is
        if (subtitleTracks.isNotEmpty()) {
            subtitleTracks.add(
                0,
                Track.SubtitleTrack.subtitleOff.copy(isSelected = subtitleTracks.firstOrNull { it.isSelected == true } == null)
            )
        }
        // Keeps the first track for each label, so the off entry stays in front and a later track
        // with the same label as an earlier one is dropped, even if it is the selected one.
        val distinctSubtitleTracks = subtitleTracks.distinctBy { it.label }
        val videoTracks = getVideoTracks(groups)
        val audioTracks = getTracks(C.TRACK_TYPE_AUDIO, groups, ::audioTrack).toMutableList()
        // A Swedish audio track, if any, goes first
        if (audioTracks.isNotEmpty()) {
            // Only the first track with language code "sv" is moved; the others keep their id
            // order.
            val swedishTrack = audioTracks.firstOrNull { it.languageCode == "sv" }
            if (swedishTrack != null) {
                audioTracks.remove(swedishTrack)
                audioTracks.add(0, swedishTrack)
            }
        }

        return AvailableTracks(
            distinctSubtitleTracks,
            videoTracks,
            audioTracks
        )
    }

    private fun textTrack(group: Tracks.Group): Track.SubtitleTrack {
        // Only the first format of the group is read, and the label falls back to the Swedish
        // language name when it is null or empty.
        val textTrackFormat = group.mediaTrackGroup.getFormat(0)
        return Track.SubtitleTrack(
            id = textTrackFormat.id,
            languageCode = textTrackFormat.language,
            roleFlags = textTrackFormat.roleFlags,
            label = textTrackFormat.label.let { if (it.isNullOrEmpty()) toLanguageNameInSwedish(textTrackFormat.language) else textTrackFormat.label },
            isSelected = group.isSelected
        )
    }

    private fun audioTrack(group: Tracks.Group): Track.AudioTrack {
        // As in textTrack, only the group's first format is used, and the bitrate is added to it.
        val textTrackFormat = group.mediaTrackGroup.getFormat(0)
        return Track.AudioTrack(
            id = textTrackFormat.id,
            languageCode = textTrackFormat.language,
            roleFlags = textTrackFormat.roleFlags,
            label = textTrackFormat.label.let { if (it.isNullOrEmpty()) toLanguageNameInSwedish(textTrackFormat.language) else textTrackFormat.label },
            bitrate = textTrackFormat.bitrate,
            isSelected = group.isSelected
        )
    }

    private fun <T : Track> getTracks(
        trackType: Int,
        tracks: ImmutableList<Tracks.Group>?,
        toTrack: (Tracks.Group) -> T
    ): MutableList<T> {
        // One track per role flags and language; the selected group's track wins
        val distinctTrackGroups = HashMap<String, T>()
        val listWithSelectedAlwaysFirst = mutableListOf<T>()

        val allTracks = tracks?.filter {
            it.type == trackType
        }

        allTracks?.forEach {
            toTrack(it).apply {
                // Only the first group for each key is stored here.
                if (!distinctTrackGroups.containsKey("${this.roleFlags}${this.languageCode}")) {
                    distinctTrackGroups["${this.roleFlags}${this.languageCode}"] = toTrack(it)
                }
            }
        }

        // The first selected group's track overwrites its key's entry, so the selected one stays
        // even when an unselected group with the same key came first.
        allTracks?.firstOrNull { it.isSelected }?.let {
            toTrack(it).apply {
                distinctTrackGroups["${this.roleFlags}${this.languageCode}"] = this
            }
        }

        listWithSelectedAlwaysFirst.addAll(distinctTrackGroups.values)

        if (listWithSelectedAlwaysFirst.size > 1) {
            // Sorting by id sets a stable order, since HashMap iteration order is not defined.
            listWithSelectedAlwaysFirst.sortBy { it.id }
        }

        return listWithSelectedAlwaysFirst
    }

    private fun getVideoTracks(tracks: ImmutableList<Tracks.Group>?): MutableList<Track.VideoTrack> {
        // Groups with the same role flags are merged into one track holding all their formats
        val distinctTrackGroups = HashMap<Int, Track.VideoTrack>()
        val listWithSelectedAlwaysFirst = mutableListOf<Track.VideoTrack>()

        val allTracks = tracks?.filter {
            it.type == C.TRACK_TYPE_VIDEO
        }

        allTracks?.forEach {
            getVideoTrack(it).apply {
                if (distinctTrackGroups.containsKey(this.roleFlags)) {
                    // A later group with the same roleFlags has its formats added to the first
                    // group's list, and each format's index still refers to its own group.
                    distinctTrackGroups[this.roleFlags]?.videoFormatList?.addAll(this.videoFormatList)
                } else {
                    distinctTrackGroups[this.roleFlags] = this
                }
            }
        }

        allTracks?.firstOrNull { it.isSelected }?.let {
            getVideoTrack(it).apply {
                // The entry takes the selected group's id, label and selection but keeps the
                // merged format list built above.
                distinctTrackGroups[this.roleFlags] =
                    this.copy(isSelected = true, videoFormatList = distinctTrackGroups[this.roleFlags]?.videoFormatList ?: this.videoFormatList)
            }
        }

        listWithSelectedAlwaysFirst.addAll(distinctTrackGroups.values)

        if (listWithSelectedAlwaysFirst.size > 1) {
            listWithSelectedAlwaysFirst.sortBy { it.id }
        }

        return listWithSelectedAlwaysFirst
    }

    private fun getVideoTrack(group: Tracks.Group): Track.VideoTrack {
        val formatList = mutableListOf<Track.VideoTrack.VideoFormat>()
        // One VideoFormat is made for each format in the group, holding its index in the group and
        // whether that format is selected.
        repeat(group.mediaTrackGroup.length) {
            group.mediaTrackGroup.getFormat(it).let { format ->
                formatList.add(
                    Track.VideoTrack.VideoFormat(
                        format.id,
                        it,
                        format.width,
                        format.height,
                        format.frameRate,
                        format.pixelWidthHeightRatio,
                        format.bitrate,
                        format.sampleMimeType,
                        format.codecs,
                        group.isTrackSelected(it)
                    )
                )
            }
        }
        val format = group.mediaTrackGroup.getFormat(0)
        return Track.VideoTrack(
            group.mediaTrackGroup.id,
            format.language,
            format.roleFlags,
            format.label.let { if (it.isNullOrEmpty()) toLanguageNameInSwedish(format.language) else format.label },
            group.isSelected,
            formatList
        )
    }

    /**
     * Returns the first video group whose track group id equals videoTrackId, or null when none
     * matches.
     */
    fun getSelectedGroup(videoTrackId: String?, tracks: Tracks): Tracks.Group? =
        tracks.groups.filter {
            it.type == C.TRACK_TYPE_VIDEO
        }.find {
            it.mediaTrackGroup.id == videoTrackId
        }
}
