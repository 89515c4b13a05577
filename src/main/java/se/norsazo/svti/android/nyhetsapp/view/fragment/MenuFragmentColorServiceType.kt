/*
 * Subclasses Kodein's TypeReference so IColorService can serve as a runtime type token.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class MenuFragmentColorServiceType : TypeReference<IColorService>()
