/*
 * Subclasses Kodein's TypeReference so the IPreferenceManager type argument is captured.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerTypeRef : TypeReference<IPreferenceManager>()
