/*
 * Holds shared language codes and fixed sample data for the player: on-demand media entries and a
 * preset group of text, audio and video tracks. The audio tracks in previewTracks take their codes
 * from the constants above, so editing a constant changes those tracks too.
 */
package se.norsazo.player.common.model

import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track

/**
 * Codes use the BCP 47 form, where "x" starts private-use subtags on the base "sv".
 */
const val LANGUAGE_CODE_AUDIO_DESCRIPTION = "sv-x-ad"
const val LANGUAGE_CODE_CLEAR_SPEECH = "sv-x-tydligaretal"
/**
 * Each suffix is its full code minus the leading "sv", e.g. "sv-x-ad" gives "-x-ad".
 */
const val LANGUAGE_CODE_AUDIO_DESCRIPTION_SUFFIX = "-x-ad"
const val LANGUAGE_CODE_CLEAR_SPEECH_SUFFIX = "-x-tydligaretal"
const val LANGUAGE_CODE_SPOKEN_CAPTIONS = "sv-x-tal"
/**
 * Without the "x" subtag, "sv-tal" does not end with "-x-tal", hence its separate suffix.
 */
const val LANGUAGE_CODE_LEGACY_SPOKEN_CAPTIONS = "sv-tal"
const val LANGUAGE_CODE_SPOKEN_CAPTIONS_SUFFIX = "-x-tal"
const val LANGUAGE_CODE_LEGACY_SPOKEN_CAPTIONS_SUFFIX = "-tal"
const val DEFAULT_LANGUAGE_CODE = "sv"

/**
 * Twenty on-demand entries, each an ID string paired with a display title.
 */
val tracks = listOf(
    MediaTrack.OnDemand("KyEkYrd", "Testbild 2"),
    MediaTrack.OnDemand("8MVBDw7", "Testbild 3"),
    MediaTrack.OnDemand("jdP3MMo", "Testbild 4"),
    MediaTrack.OnDemand("KAB3nn3", "Testbild 5"),
    MediaTrack.OnDemand("j4zodgm", "Testbild 6"),
    MediaTrack.OnDemand("jdP36A1", "Testbild 7"),
    MediaTrack.OnDemand("Kw1Erp7", "Testbild 8"),
    MediaTrack.OnDemand("ja4JYvB", "Testbild 9"),
    MediaTrack.OnDemand("jdPz6Pd", "Testbild 10"),
    MediaTrack.OnDemand("8Zm5xLN", "Testbild 11"),
    MediaTrack.OnDemand("8zVZ7VE", "Testbild 12"),
    MediaTrack.OnDemand("jzVybrw", "Testbild 17"),
    MediaTrack.OnDemand("KQ7y9Gg", "Testbild 18"),
    MediaTrack.OnDemand("e72wbrQ", "Testbild 19"),
    MediaTrack.OnDemand("KABpYqW", "Testbild 20"),
    MediaTrack.OnDemand("jXYP5Q7", "Testbild 21"),
    MediaTrack.OnDemand("KQ7VEPo", "Testbild 22"),
    MediaTrack.OnDemand("j4zP3B1", "Testbild 23"),
    MediaTrack.OnDemand("K164Goz", "Testbild 24"),
    MediaTrack.OnDemand("K162xE1", "Testbild 25")
)

/**
 * Every track uses ID "0", and exactly one entry per list has its last Boolean set to true.
 */
val previewTracks = AvailableTracks(
    textTracks = listOf(
        Track.SubtitleTrack("0", null, 1, "Av", false),
        Track.SubtitleTrack("0", "sv", 1, "Svenska", true)
    ),
    audioTracks = listOf(
        Track.AudioTrack("0", "sv", 1, "Svenska",0, false),
        Track.AudioTrack("0", LANGUAGE_CODE_AUDIO_DESCRIPTION, 1, "Syntolkat",0, true),
        Track.AudioTrack("0", LANGUAGE_CODE_CLEAR_SPEECH, 1, "Tydligare Tal",0, false),
        Track.AudioTrack("0", LANGUAGE_CODE_SPOKEN_CAPTIONS, 1, "Uppläst undertext",0, false)
    ),
    videoTracks = listOf(
        Track.VideoTrack("0", DEFAULT_LANGUAGE_CODE, 1, "Original", false, ArrayList()),
        Track.VideoTrack("0", DEFAULT_LANGUAGE_CODE, 1, "Teckenspråktolkat", true, ArrayList())
    )
)
