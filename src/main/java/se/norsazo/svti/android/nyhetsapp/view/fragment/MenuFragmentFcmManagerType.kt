/*
 * Subclasses Kodein's TypeReference so IFCMManager can serve as a runtime type token.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager

internal class MenuFragmentFcmManagerType : TypeReference<IFCMManager>()
