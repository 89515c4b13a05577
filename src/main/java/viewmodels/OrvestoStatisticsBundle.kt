/*
 * Serializable holder for a single nullable tag string, which has no default.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class OrvestoStatisticsBundle(
    val tag: String?,
)
