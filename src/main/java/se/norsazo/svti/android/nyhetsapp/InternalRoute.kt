/*
 * Internal submenu destinations with optional display titles. NOTIFICATION_TOPIC_LIST has none, so
 * its title is null.
 */
package se.norsazo.svti.android.nyhetsapp

enum class InternalRoute(val title: String? = null) {
    SAVED("Sparat"),
    HISTORY("Historik"),
    NOTIFICATIONS("Notiser"),
    NOTIFICATION_TOPIC_LIST,
    HISTORY_SETTINGS("Historik"),
    INTEGRITY("Integritet")
}
