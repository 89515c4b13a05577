package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

/**
 * Type token for [IColorService].
 */
internal class ColorServiceTypeToken : TypeReference<IColorService>()
