/*
 * Captures Context as the token VideoPlayerCoordinatorFactory resolves first.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.type.TypeReference

internal class VideoPlayerCoordinatorContextType : TypeReference<Context>()
