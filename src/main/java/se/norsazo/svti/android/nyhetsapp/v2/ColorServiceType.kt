/*
 * Kodein type token that keeps the IColorService generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class ColorServiceType: TypeReference<IColorService>()
