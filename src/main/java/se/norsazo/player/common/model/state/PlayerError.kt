/*
 * Models playback failures as a sealed set of error kinds. Each kind carries a code, an optional
 * message and cause, and two flags for recovery and display. Callers branch on the kind, either
 * with the is-helpers or with a when over the subtypes. MediaCodecError adds a helper that formats
 * codec diagnostics into text, and MediaTypeError also records which MIME type failed.
 */
package se.norsazo.player.common.model.state

import se.norsazo.player.common.model.tracks.MediaTrack

/**
 * Sealed, so every implementation is one of the nested classes below and a when over them can be
 * exhaustive.
 */
sealed interface PlayerError {
    /** A code identifying the player error. */
    val code: Int

    /** Message describing the error in detail. This value will not be localized. */
    val message: String?

    /** The throwable for this error. */
    val cause: Throwable?

    /** Boolean indicating if the error is recoverable. */
    val isRecoverable: Boolean

    /** Flag telling whether this error should be displayed. */
    val shouldDisplayError: Boolean

    /**
     * These helpers test the concrete type only; none of the stored fields is consulted.
     */
    fun isGeneralError(): Boolean {
        return this is GeneralError
    }

    fun isGeoBlocked(): Boolean {
        return this is GeoBlockError
    }

    fun isMediaTypeError() : Boolean {
        return this is MediaTypeError
    }

    fun shouldDisplayError(): Boolean {
        return this is GeneralError
    }

    /**
     * Not a data class, so two NetworkError instances compare by identity; cause has no default
     * and must always be given.
     */
    class NetworkError(
            override val code: Int = 0,
            override val message: String? = null,
            override val cause: Throwable?,
            override val isRecoverable: Boolean = false,
            override val shouldDisplayError: Boolean = true) : PlayerError {

        /**
         * True only when code is exactly 2001; the default code of 0 gives false.
         */
        fun isNoInternetError(): Boolean {
            return code == 2001
        }
    }

    /** MediaCodecError signals a failure related to the media codec needed to play the media. */
    data class MediaCodecError(
            override val code: Int = 0,
            override val message: String? = null,
            override val cause: Throwable?,
            override val isRecoverable: Boolean = false,
            override val shouldDisplayError: Boolean = false) : PlayerError {
        companion object {
            /**
             * Builds one line per input, each ending in a newline. Null values print as "null",
             * and lines after the second start with a space, so a null failingCodec yields "
             * FailingCodec = null".
             */
            fun getDiagnosticInfo(
                    error: Throwable?,
                    diagnosticsInfo: String?,
                    failingCodec: String?,
                    failingProfile: String?,
                    svtId: String,
                    internalProfileBlacklist: String
            ): String {
                val sb = StringBuilder()
                sb.append("Exception = ").append(error).append("\n")
                sb.append("DiagnosticsInformation = ").append(diagnosticsInfo).append("\n")
                sb.append(" DeviceProfileBlacklist = ").append(internalProfileBlacklist).append("\n")
                sb.append(" FailingCodec = ").append(failingCodec).append("\n")
                sb.append(" FailingProfile = ").append(failingProfile).append("\n")
                sb.append(" svtId = ").append(svtId).append("\n")
                return sb.toString()
            }
        }

        /**
         * Replaces the generated data class toString so that each field sits on its own line;
         * cause is left out of the text.
         */
        override fun toString(): String {
            return "MediaCodecError(code=$code\n" +
                    "message=$message\n" +
                    "isRecoverable=$isRecoverable\n" +
                    "shouldDisplayError=$shouldDisplayError)"
        }
    }

    /** GeoBlockError signals that the requested asset is geo-blocked. */
    data class GeoBlockError(
            override val code: Int = 0,
            override val message: String? = null,
            override val cause: Throwable? = null,
            override val isRecoverable: Boolean = false,
            override val shouldDisplayError: Boolean = true) : PlayerError

    /** GeneralError is used for errors that do not have individual data types. */
    data class GeneralError(
            override val code: Int = 0,
            override val message: String? = null,
            override val cause: Throwable? = null,
            override val isRecoverable: Boolean = false,
            override val shouldDisplayError: Boolean = true) : PlayerError

    /**
     * failedMimeType has no default, so it must always be passed; because it follows defaulted
     * parameters, callers usually name it.
     */
    data class MediaTypeError(
            override val code: Int = 0,
            override val message: String? = null,
            override val cause: Throwable? = null,
            override val isRecoverable: Boolean = false,
            override val shouldDisplayError: Boolean = true,
            val failedMimeType: MediaTrack.MediaMimeType) : PlayerError
}
