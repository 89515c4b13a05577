/*
 * Carries optional cast launch, site and queue identifiers, each null unless set.
 */
package se.norsazo.player.settings

data class CastSettings(
  val launchAppName: String? = null,
  val client: String? = null,
  val subSite: String? = null,
  val svtDomain: String? = null,
  val castQueuePlaylistAlias: String? = null
)
