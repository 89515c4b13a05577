/*
 * Gives Kodein a type token for KilkayaTracker, captured through this subclass's generic
 * supertype.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

internal class KilkayaTrackerTypeReference : TypeReference<KilkayaTracker>()
