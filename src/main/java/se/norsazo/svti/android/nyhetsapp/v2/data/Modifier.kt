/*
 * Holds a serializable modifier kind with an optional float amount.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Modifier(
    val type: ModifierType,
    val value: Float? = null,
)
