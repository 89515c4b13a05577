/*
 * Models the manifest format names used to choose a stream, split into DASH, HLS and unknown
 * kinds. The DASH and HLS types compare only by manifestString. As a result, an instance built
 * from a parsed string matches the predefined constants. The two priority sets rank the accepted
 * formats for live and on-demand content.
 */
package se.norsazo.player.settings

sealed interface ManifestType {
    val manifestString: String

    class DashManifestType(override val manifestString: String) : ManifestType {
        /**
         * Accepts any ManifestType with the same string, not only another DashManifestType.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManifestType) return false
            return manifestString == other.manifestString
        }

        /**
         * Hashes only the string to stay consistent with equals.
         */
        override fun hashCode(): Int = manifestString.hashCode()

        companion object {
            val DASH_HB_AVC = DashManifestType("dash-hb-avc")
            val DASH_HBBTV_AVC = DashManifestType("dash-hbbtv-avc")
            val DASH_AVC = DashManifestType("dash-avc")
            val DASH_HBBTV = DashManifestType("dash-hbbtv")
            val DASH = DashManifestType("dash")
            val DASHHBBTV = DashManifestType("dashhbbtv")
            val DASH_FULL = DashManifestType("dash-full")
        }
    }

    class HlsManifestType(override val manifestString: String) : ManifestType {
        /**
         * Same string-only equality as the DASH type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManifestType) return false
            return manifestString == other.manifestString
        }

        override fun hashCode(): Int = manifestString.hashCode()

        companion object {
            val HLS_CMAF_FULL = HlsManifestType("hls-cmaf-full")
            val HLS_TS_AVC = HlsManifestType("hls-ts-avc")
            val HLS = HlsManifestType("hls")
        }
    }

    class UnknownManifestType(override val manifestString: String) : ManifestType

    companion object {
        /**
         * setOf keeps insertion order, so iterating yields formats from most to least preferred.
         * The live list also admits DASHHBBTV.
         */
        val preferredLiveManifestPriorityList: Set<ManifestType> =
            setOf(
                DashManifestType.DASH_FULL,
                DashManifestType.DASH,
                DashManifestType.DASHHBBTV,
                DashManifestType.DASH_HBBTV_AVC,
                HlsManifestType.HLS,
            )
        /**
         * Same ranking as the live list, but DASHHBBTV is left out.
         */
        val preferredVodManifestPriorityList: Set<ManifestType> =
            setOf(
                DashManifestType.DASH_FULL,
                DashManifestType.DASH,
                DashManifestType.DASH_HBBTV_AVC,
                HlsManifestType.HLS,
            )
    }
}
