package se.norsazo.svti.android.nyhetsapp.v2.service

import kotlinx.serialization.Serializable

/**
 * keyId defaults to empty and is the key findByKeyId looks up.
 */
@Serializable
data class BffColor(
    val colorName: String,

    val theme: String,

    val hex: String,

    var keyId: String = ""
)
