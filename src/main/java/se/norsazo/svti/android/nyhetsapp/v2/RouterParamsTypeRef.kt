/*
 * Subclasses Kodein's TypeReference so the RouterParams type argument is captured.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams

internal class RouterParamsTypeRef : TypeReference<RouterParams>()
