/*
 * Captures IRemoteConfigurationManager as the token VideoPlayerCoordinatorFactory resolves for its
 * fourth constructor argument.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

internal class VideoPlayerCoordinatorRemoteConfigType : TypeReference<IRemoteConfigurationManager>()
