/*
 * Serializable Room row holding a named color's hex value for a theme, keyed by keyId.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import androidx.room.Entity
import kotlinx.serialization.Serializable

@Serializable
@Entity(primaryKeys = ["keyId"])
data class BffColor(
    val colorName: String,

    val theme: String,

    val hex: String,

    var keyId: String = ""
)
