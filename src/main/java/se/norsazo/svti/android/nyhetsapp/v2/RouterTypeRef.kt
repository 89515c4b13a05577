/*
 * Subclasses Kodein's TypeReference so the IRouter type argument is captured.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.IRouter

internal class RouterTypeRef : TypeReference<IRouter>()
