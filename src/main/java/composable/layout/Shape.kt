/*
 * Serializable value class holding one Float corner radius.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
data class Shape(val cornerRadius: Float)
