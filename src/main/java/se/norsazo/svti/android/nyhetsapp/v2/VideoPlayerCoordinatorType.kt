/*
 * Kodein type token that keeps the IVideoPlayerCoordinator generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

internal class VideoPlayerCoordinatorType : TypeReference<IVideoPlayerCoordinator>()
