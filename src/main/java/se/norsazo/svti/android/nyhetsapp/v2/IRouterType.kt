/*
 * Kodein type token that keeps the IRouter generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.IRouter

internal class IRouterType: TypeReference<IRouter>()
