/*
 * Serializable sealed root for arrangements, declaring no members itself.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class Arrangement {
}
