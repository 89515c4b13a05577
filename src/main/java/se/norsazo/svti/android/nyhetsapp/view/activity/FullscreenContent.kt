/*
 * Holds a paragraph and an optional color key for full-screen display.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import kotlinx.serialization.Serializable
import viewmodels.Paragraph

@Serializable
data class FullscreenContent(
    val paragraph: Paragraph,
    val backgroundColor: String? = null
)
