/*
 * Subclasses Kodein's TypeReference so IPreferenceManager can serve as a runtime type token.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class MenuFragmentPreferenceManagerType : TypeReference<IPreferenceManager>()
