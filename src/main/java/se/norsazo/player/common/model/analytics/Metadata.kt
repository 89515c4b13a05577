/*
 * Analytics metadata for one asset, serialized with kotlinx.serialization.
 */
package se.norsazo.player.common.model.analytics

import kotlinx.serialization.Serializable

/**
 * Flags such as isautoplay are Strings, not Booleans.
 */
@Serializable
data class Metadata(
    val userid: String?,
    val type: String,
    val assetid: String,
    val length: Long?,
    val program: String?,
    val title: String?,
    val ispremiumcontent: String,
    val isautoplay: String,
    val plugv: String,
    val playerv: String
)
