/*
 * Draws one leaf item of the layout tree as a Compose element. It builds a modifier chain from the
 * item's modifiers within the parent scope, then picks the element from the item's kind: paragraph
 * text, a network image cropped to fill its bounds, or an icon from a drawable resource.
 */
package render.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage

import composable.item.IconResource
import composable.layout.IconItem
import composable.layout.ImageItem
import composable.layout.ParagraphItem
import composable.layout.ViewItem

import render.LayoutScope
import render.applyBffModifiers

import se.norsazo.svti.android.nyhetsapp.R

/**
 * Draws a leaf of the layout tree with its own modifiers, applied within the parent's scope.
 */
@Composable
fun RenderViewItem(item: ViewItem, scope: LayoutScope) {
    // Built once before the branch, so each kind of item gets the same chain derived from
    // item.modifiers and scope.
    val modifier = Modifier.applyBffModifiers(item.modifiers, scope)
    when (item) {
        is ParagraphItem -> ParagraphView(item.paragraph, modifier)
        is ImageItem -> AsyncImage(
            model = item.url,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        is IconItem -> Icon(
            painter = painterResource(
                when (item.resource) {
                    // This when is an argument and so must be exhaustive, so each new IconResource
                    // entry needs its own drawable branch here.
                    IconResource.PLAY -> R.drawable.ic_play
                }
            ),
            contentDescription = null,
            modifier = modifier
        )
    }
}
