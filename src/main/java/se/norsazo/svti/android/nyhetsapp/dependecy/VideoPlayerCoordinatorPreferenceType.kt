/*
 * Captures IPreferenceManager as the token VideoPlayerCoordinatorFactory resolves for its
 * preferences argument.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class VideoPlayerCoordinatorPreferenceType : TypeReference<IPreferenceManager>()
