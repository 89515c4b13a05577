/*
 * A serializable value class holding one page's statistics fields, all as plain strings.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so construction or decoding may leave any of them out; all of them
 * except the domain start empty.
 */
@Serializable
data class AdobeStatisticsBundle(
    val pageName: String = "",
    val svt_contenttype: String = "",
    val svt_taggar: String = "",
    val svt_pubdate: String = "",
    val svt_textlen: String = "",
    val svt_domain: String = "norsazo.se",
    val svt_level1: String = "",
    val svt_level2: String = "",
    val svt_level3: String = "",
    val svt_origcontent: String = "",
    val svt_author: String = "",
    val svt_url: String = "",
)
