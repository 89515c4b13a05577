package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager

/**
 * Type token for [IFCMManager].
 */
internal class FcmManagerTypeToken : TypeReference<IFCMManager>()
