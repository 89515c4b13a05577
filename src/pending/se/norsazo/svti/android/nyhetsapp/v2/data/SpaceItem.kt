package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * An item that adds space between other items, optionally with a background color.
 * */
@Serializable
data class SpaceItem(
    val multiplier: Float,
    val backgroundColor: String? = null,
) : BffItem
