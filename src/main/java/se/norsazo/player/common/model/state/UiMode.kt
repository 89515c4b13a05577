/*
 * Lists the three device layouts that player settings can target.
 */
package se.norsazo.player.common.model.state

enum class UiMode {
    Mobile,
    Automotive,
    Tv
}
