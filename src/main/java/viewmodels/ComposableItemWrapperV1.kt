/*
 * Serializable Item that wraps a single ComposableItem.
 */
package viewmodels

import composable.layout.ComposableItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixes the serial name, which polymorphic serialization writes as the type tag.
 */
@SerialName("ComposableItemWrapperV1")
@Serializable
data class ComposableItemWrapperV1(
    val composableItem: ComposableItem,
) : Item()
