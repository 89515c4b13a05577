/*
 * Serializable holder of optional statistics bundles, each defaulting to null so it may be
 * omitted.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
class Statistics(val adobe: AdobeStatisticsBundle? = null, val datalakeStatisticsBundle: DatalakeStatisticsBundle? = null,
                 val kilkaya: Map<String, String>? = null, val orvesto: OrvestoStatisticsBundle? = null)
