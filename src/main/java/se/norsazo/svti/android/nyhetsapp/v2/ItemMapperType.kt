/*
 * Kodein type token that keeps the IItemMapper generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper

internal class ItemMapperType: TypeReference<IItemMapper>()
