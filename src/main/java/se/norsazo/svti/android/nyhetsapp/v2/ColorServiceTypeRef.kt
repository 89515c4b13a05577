/*
 * Subclasses Kodein's TypeReference so the IColorService type argument is captured.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class ColorServiceTypeRef : TypeReference<IColorService>()
