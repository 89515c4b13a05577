/*
 * Serializable content response whose phone and tablet stream lists go to BaseResponse together
 * with the stream type keys, so each list can be read item by item.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * shareable defaults to true only when shareUrl is non-blank, and only if the payload omits
 * shareable.
 */
@Serializable
class ContentResponse(

    val fallbackUrl: String = "",
    val statistics: Statistics = Statistics(),
    val metaData: Metadata? = null,
    val pageTitle: String? = null,
    val contextMenu: List<ContextualMenuGroup>? = null,
    val shareUrl: String? = null,
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Remove in new version")
    val shareable: Boolean = !shareUrl.isNullOrBlank(),
    val phoneStream: MutableList<StreamEntry> = mutableListOf(),
    val tabletStream: MutableList<StreamEntry> = mutableListOf(),
) : BaseResponse(streamTypeKeys.values + unusediOSLegacyStreamTypes, listOf(phoneStream, tabletStream)) {

    /**
     * Calls the inherited get for each index, so the result has one item per phone entry and is
     * empty for an empty stream.
     */
    fun toPhoneList() = phoneStream.indices.map { get(it, phoneStream) }

    /**
     * Same as toPhoneList, but over tabletStream.
     */
    fun toTabletList() = tabletStream.indices.map { get(it, tabletStream) }
}
