package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

/**
 * Type token for [IPreferenceManager].
 */
internal class PreferenceManagerTypeToken : TypeReference<IPreferenceManager>()
