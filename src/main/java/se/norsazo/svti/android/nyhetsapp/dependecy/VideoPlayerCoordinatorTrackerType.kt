/*
 * Captures Tracker as the token VideoPlayerCoordinatorFactory resolves second.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.datacollector.Tracker

internal class VideoPlayerCoordinatorTrackerType : TypeReference<Tracker>()
