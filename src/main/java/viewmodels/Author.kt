/*
 * Holds an author entry, with a name, an optional role, email and image, plus display options, as
 * a serializable Item.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixes the serialized class name to "Author", so moving the class to another package does not
 * change it.
 */
@SerialName("Author")
@Serializable
data class Author(
        val name: Paragraph,
        var role: Paragraph?,
        val email: String?,
        val image: Image?,
        val roundImage: Boolean = false,
        val backgroundColor: String? = null
) : Item()
