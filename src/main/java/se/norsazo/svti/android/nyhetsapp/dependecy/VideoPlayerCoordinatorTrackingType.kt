/*
 * Captures HelixVideoTracking as the token VideoPlayerCoordinatorFactory resolves third.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking

internal class VideoPlayerCoordinatorTrackingType : TypeReference<HelixVideoTracking>()
