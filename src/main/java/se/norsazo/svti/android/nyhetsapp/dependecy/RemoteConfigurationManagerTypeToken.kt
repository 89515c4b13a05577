package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

/**
 * Type token for [IRemoteConfigurationManager].
 */
class RemoteConfigurationManagerTypeToken : TypeReference<IRemoteConfigurationManager>()
