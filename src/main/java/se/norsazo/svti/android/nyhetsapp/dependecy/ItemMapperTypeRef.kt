/*
 * Captures IItemMapper's full type so ItemMapperBinding can build its token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper

internal class ItemMapperTypeRef : TypeReference<IItemMapper>()
