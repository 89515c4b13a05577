@file:JvmName("IContentHandlerKt")

package render

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * No default: reading it without a provider throws during composition.
 */
val localContentHandler = staticCompositionLocalOf<IContentHandler> {
    error("CompositionLocal localContentHandler not present")
}
