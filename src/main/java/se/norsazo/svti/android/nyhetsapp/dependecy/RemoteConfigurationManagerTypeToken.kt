package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

/**
 * Type token for [IRemoteConfigurationManager].
 */
internal class RemoteConfigurationManagerTypeToken : TypeReference<IRemoteConfigurationManager>()
