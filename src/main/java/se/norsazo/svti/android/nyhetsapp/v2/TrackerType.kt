/*
 * Kodein type token that keeps the Tracker generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.datacollector.Tracker

internal class TrackerType: TypeReference<Tracker>()
