/*
 * Composition local holding the content handler; reading it without a provider throws.
 */
@file:JvmName("IContentHandlerKt")

package render

import androidx.compose.runtime.staticCompositionLocalOf

val LocalContentHandler = staticCompositionLocalOf<IContentHandler> {
    error("CompositionLocal LocalContentHandler not present")
}
