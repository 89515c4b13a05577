/*
 * Serializable stackable content holding only an optional background color.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic serialization uses "Spacer" instead of the qualified class name.
 */
@SerialName("Spacer")
@Serializable
data class Spacer(
    val backgroundColor: String? = null
) : StackableContent()
