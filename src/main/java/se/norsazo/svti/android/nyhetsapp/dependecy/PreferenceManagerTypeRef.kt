/*
 * A named TypeReference subclass whose supertype carries IPreferenceManager as a Kodein type
 * token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerTypeRef : TypeReference<IPreferenceManager>()
