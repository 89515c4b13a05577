package viewmodels

import kotlinx.serialization.Serializable

/**
 * Every field may be null; imageUrl is null whenever urlTemplate is null.
 */
@Serializable
data class VideoPoster(
    val version: Long?,
    val videoLength: Int?,
    val urlTemplate: String?,
) {
    // Serialized as an optional field; left out of equals, hashCode, toString and copy
    @Deprecated("Use urlTemplate instead")
    val imageUrl: String? = urlTemplate?.let { urlTemplate.newsqlearToBffUrlTemplate() }
}
