package se.norsazo.svti.android.nyhetsapp.model

import kotlinx.serialization.Serializable

/**
 * A followed tag; tags match on scheme and identifier (see TagMatcher).
 */
@Serializable
data class Tag(
    val tagIdentifier: String? = null,
    val tagScheme: String? = null,
)
