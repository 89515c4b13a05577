/*
 * A named TypeReference subclass whose generic supertype carries IRemoteConfigurationManager as a
 * Kodein type token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

internal class RemoteConfigurationManagerTypeRef :
    TypeReference<IRemoteConfigurationManager>()
