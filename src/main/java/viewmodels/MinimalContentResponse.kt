/*
 * Serializable response payload whose fields all have defaults, so missing keys deserialize to an
 * empty string, null or an empty list.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * The superclass gets the streamMinimalTypeKeys values and a one-element list holding this same
 * stream list.
 */
@Serializable
class MinimalContentResponse(
        val fallbackUrl: String = "",
        val helixBundle: HelixBundle? = null,
        val metaData: Metadata? = null,
        val pageTitle: String? = null,
        val shareUrl: String? = null,
        val stream: MutableList<StreamEntry> = ArrayList()
) : BaseResponse(streamMinimalTypeKeys.values, listOf(stream))
