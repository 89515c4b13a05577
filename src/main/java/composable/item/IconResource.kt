/*
 * Icons an IconItem can take; PLAY is the only value.
 */
package composable.item

enum class IconResource {
    PLAY
}
