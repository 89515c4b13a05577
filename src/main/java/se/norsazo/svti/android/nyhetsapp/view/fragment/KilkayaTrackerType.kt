package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

/** Type token for [KilkayaTracker] instances. */
internal class KilkayaTrackerType : TypeReference<KilkayaTracker>()
