package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

/**
 * Type token for [IPreferenceManager].
 */
class PreferenceManagerTypeToken : TypeReference<IPreferenceManager>()
