/*
 * Captures IVideoPlayerCoordinator as a runtime type token, the type VideoPlayerCoordinatorBinding
 * registers.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

internal class VideoPlayerCoordinatorBindingType : TypeReference<IVideoPlayerCoordinator>()
