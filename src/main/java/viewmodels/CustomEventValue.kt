package viewmodels

import kotlinx.serialization.Serializable

/**
 * Modelo para construir el evento personalizado y enviar la información con el formato correcto
 * @param key Identificador del evento
 * @param stringValue Valor string del dato. Ej. Tipo de contenido (Video)
 * @param numericValue Valor numérico del dato.
 */
@Serializable
data class CustomEventValue(
    val key: String,
    val stringValue: String? = null,
    val numericValue: Double? = null
)
