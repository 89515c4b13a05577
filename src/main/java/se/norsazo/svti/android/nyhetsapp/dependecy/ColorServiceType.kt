/*
 * Captures IColorService as a generic type reference for the provider binding's token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class ColorServiceType : TypeReference<IColorService>()
