/*
 * Captures IRemoteConfigurationManager so its singleton binding has a full generic type token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

internal class RemoteConfigurationManagerType : TypeReference<IRemoteConfigurationManager>()
