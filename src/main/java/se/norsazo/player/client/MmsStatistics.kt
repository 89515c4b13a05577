/*
 * Holds nullable asset, program and episode values decoded from JSON keys mms_tid, ns_st_pr and
 * ns_st_ep.
 */
package se.norsazo.player.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MmsStatistics(

    @SerialName("mms_tid")
    val assetId: String?,
    @SerialName("ns_st_pr")
    val programTitle: String?,
    @SerialName("ns_st_ep")
    val episodeTitle: String?,
)
