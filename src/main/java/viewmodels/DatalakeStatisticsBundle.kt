package viewmodels

import kotlinx.serialization.Serializable

/**
 * Instancia del bundle de datos para el envío al Data Lake
 */
@Serializable
data class DatalakeStatisticsBundle(val contentId: String?, val contentType: String?, val viewId: String, val viewType: String)
