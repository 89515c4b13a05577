/*
 * Matches the app's own URL schemes at the start of a link, so handleIntent can strip them.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

val svtSchemeRegex = "^(svtnyheter|svtsport|svtsports)://".toRegex()
