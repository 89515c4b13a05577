package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

/**
 * Type token for [KilkayaTracker].
 */
internal class KilkayaTrackerTypeToken : TypeReference<KilkayaTracker>()
