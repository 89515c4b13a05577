/*
 * Holds one channel name as a kotlinx-serializable analytics record.
 */
package se.norsazo.player.common.model.analytics

import kotlinx.serialization.Serializable

@Serializable
data class Play(
    val channelname: String
)
