/*
 * Kodein type token that keeps the RouterParams generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams

internal class RouterParamsType : TypeReference<RouterParams>()
