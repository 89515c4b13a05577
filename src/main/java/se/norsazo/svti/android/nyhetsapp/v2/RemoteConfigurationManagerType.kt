/*
 * Kodein type token that keeps the IRemoteConfigurationManager generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

internal class RemoteConfigurationManagerType: TypeReference<IRemoteConfigurationManager>()
