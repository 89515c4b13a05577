/*
 * Sealed serializable base for items, so polymorphic serialization resolves each subclass by its
 * serial name.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
sealed class Item
