/*
 * Draws a bottom sheet's contextual menu as a scrolling Compose column. The menu has an optional
 * save-article button, then each menu group with its title and one row per item. Invoking the
 * instance wraps everything in a LocalContentHandler. The handler turns an item click into three
 * steps: analytics tracking, routing through the fragment's router, and dismissing the sheet. The
 * fragment supplies the router, the analytics, saveArticleCallback and the SaveArticleButton
 * composable, so they must be ready before composition.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import render.IContentHandler
import render.LocalContentHandler
import render.view.ParagraphView
import se.norsazo.svti.android.nyhetsapp.compose.svtColors
import unnamed.getAnalytics
import viewmodels.Clickable
import viewmodels.ContextualMenuGroup

internal class ContextMenuContent(
    private val fragment : ContextMenuBottomSheetFragment,
    private val contextMenu: List<ContextualMenuGroup>,
) {
    @Composable
    operator fun invoke() {
        // Item clicks are tracked, routed and then close the sheet.
        CompositionLocalProvider(LocalContentHandler provides object : IContentHandler {
            // Tracking runs only when the clickable carries a helix bundle. Routing to its url and
            // dismissing the sheet always follow, in that order.
            override fun onClick(clickable: Clickable) {
                clickable.helixBundle?.let { helixBundle ->
                    fragment.getAnalytics().trackHelixBundle(helixBundle)
                }
                fragment.router.route(clickable.url)
                fragment.dismiss()
            }
        }) {
            // The interop connection passes nested scroll events to the enclosing View-based
            // sheet. It sits before verticalScroll so both scroll together.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .padding(top = 28.dp)
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The save button appears only when the fragment has a save callback.
                fragment.saveArticleCallback?.let {
                    fragment.SaveArticleButton()
                }
                Spacer(modifier = Modifier.height(16.dp))
                // When a save callback exists, a divider goes above every group, including the
                // first. Two groups give two dividers. Without a callback, groups get no dividers
                // at all.
                contextMenu.forEach { c ->
                    fragment.saveArticleCallback?.let {
                        Divider(
                            modifier = Modifier.padding(
                                top = 8.dp,
                                bottom = 24.dp,
                            )
                        )
                    }
                    c.title?.let {
                        ParagraphView(
                            paragraph = it,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }
                    // The handler is read here in composable scope because the onClick lambda
                    // below cannot read composition locals. It resolves to the handler provided
                    // above.
                    val handler = LocalContentHandler.current
                    c.items.forEach { item ->
                        Row(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .clickable(
                                    onClick = {
                                        val clickable = item.clickable
                                        if (clickable != null) {
                                            // Items without a clickable still render and accept
                                            // taps, but a tap does nothing.
                                            handler.onClick(clickable)
                                        }
                                    }),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // weight(1f) gives the label all remaining width, which pushes any
                            // icon to the row's end.
                            ParagraphView(
                                paragraph = item.label,
                                modifier = Modifier.weight(1f)
                            )
                            item.iconType?.let {
                                // The icon is 20dp wide and centered vertically, overriding the
                                // row's Top alignment. It is tinted with primaryIconText and is
                                // decorative, so it has no content description.
                                Image(
                                    painter = painterResource(it.iconId),
                                    modifier = Modifier
                                        .width(20.dp)
                                        .align(Alignment.CenterVertically),
                                    contentDescription = null,
                                    colorFilter = ColorFilter.tint(svtColors.primaryIconText)
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}
