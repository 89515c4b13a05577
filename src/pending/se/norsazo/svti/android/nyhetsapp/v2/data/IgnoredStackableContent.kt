/*
 * A serializable StackableContent subtype with no fields of its own.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
class IgnoredStackableContent : StackableContent( )
