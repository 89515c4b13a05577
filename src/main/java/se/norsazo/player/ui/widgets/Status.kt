/*
 * Maps each error status to string and drawable resource ids for an error screen; the subtitle,
 * icon and button are null when a status has none.
 */
package se.norsazo.player.ui.widgets

import se.norsazo.player.ui.R

enum class Status(
    val title: Int,
    val message: Int,
    val subtitle: Int?,
    val icon: Int? = null,
    val button: Int? = null
) {
    SERVICE_UNAVAILABLE(R.string.error_title_service_unavailable,
            R.string.error_message_service_unavailable,
            R.string.error_subtitle_service_unavailable,
            null,
            R.string.retry_button_text),
    NETWORK_ERROR(R.string.error_title_no_connectivity,
            R.string.error_message_no_connectivity,
            null,
            button = R.string.retry_button_text),
    /**
     * Unlike the other two statuses, which offer a retry button, this one carries an icon and has
     * no button.
     */
    GEO_BLOCK(R.string.error_title_geoblocked_error, R.string.error_message_geoblocked_error_body, null, icon = R.drawable.ic_geoblocked_error)
}
