package viewmodels

import kotlinx.serialization.Serializable

/**
 * A null title is allowed, and feedIdentifiers keeps its given order.
 */
@Serializable
data class FeedSection(
    /**
     * Section header title
     */
    val title: String?,

    /**
     * Identifiers of each feed item in this section
     */
    val feedIdentifiers: List<ContentIdentifier>
)
