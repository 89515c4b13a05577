package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * The angle falls back to 90 when the input omits it.
 */
@Serializable
data class GradientColor(val startColor: String, val endColor: String, val angle: Int = 90)
