package se.norsazo.player.common.model.tracks

data class MMSStatistics(
    val assetId: String?,
    val length: Long? = null,
    val programTitle: String? = null,
    val episodeTitle: String? = null,
    val liveStartTimeUtc: Long? = null
) {
    /**
     * 86400 is one day when the value is read as seconds.
     */
    companion object {
        // How long simulcast MMS is expected to be available
        val SimulcastDuration = 86400L
    }
}
