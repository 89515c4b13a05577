/*
 * Three constants for menu item icon kinds: telephone, mail and web.
 */
package viewmodels

enum class MenuItemIconType {
    Telephone,
    Mail,
    Web
}
