/*
 * Turns a tree of ComposableItem values into Compose UI: render sends layout items to
 * RenderLayoutItem and view items to RenderViewItem, and each layout kind maps onto a Compose
 * container whose children are rendered recursively. Every child receives a LayoutScope built from
 * its container's receiver, so its Weight and AlignmentItem modifiers can reach the parent's
 * weight and align functions. A layout's own ModifierItem list goes through applyBffModifiers,
 * which converts items one at a time with from. Colours, margins and click handling are read from
 * composition locals inside composed blocks.
 */
package render

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import composable.layout.BoxAlignment
import composable.layout.BoxLayout
import composable.layout.ComposableItem
import composable.layout.FlowLayout
import composable.layout.HorizontalAlignment
import composable.layout.HorizontalArrangement
import composable.layout.HorizontalLayout
import composable.layout.HorizontalPager
import composable.layout.LayoutItem
import composable.layout.LazyVerticalLayout
import composable.layout.ModifierItem
import composable.layout.VerticalAlignment
import composable.layout.VerticalArrangement
import composable.layout.VerticalLayout
import composable.layout.ViewItem

import render.view.RenderViewItem

import se.norsazo.svti.android.nyhetsapp.compose.LocalMarginHandler

/**
 * Dispatches on the item's type, so a layout's children re-enter here and the recursion ends at
 * view items.
 */
@Composable
fun ComposableItem.render(scope: LayoutScope) {
    when (val item = this) {
        is LayoutItem -> item.RenderLayoutItem(scope)
        is ViewItem -> RenderViewItem(item, scope)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LayoutItem.RenderLayoutItem(scope: LayoutScope) {
    when (val item = this) {
        is BoxLayout -> {
            // The item's modifiers use the scope handed down by its parent, so weight and align
            // act inside the parent container, not inside this Box.
            val modifier = Modifier.applyBffModifiers(item.modifiers, scope)

            Box(modifier = modifier) {
                // Children get a scope holding only the BoxScope, so only BoxAlignment values take
                // effect for them.
                item.items.forEach { child ->
                    child.render(this.scope())
                }
            }
        }
        is VerticalLayout -> run {
            // The scroll is appended after the item's modifiers, so padding or size from the list
            // lies outside the scrolling region.
            val modifier = Modifier
                .applyBffModifiers(item.modifiers, scope)
                .thenIf(item.scrollable) { it.verticalScroll(rememberScrollState()) }
            // A SpacedBy value keeps a fixed gap between children and uses its alignment to place
            // any leftover height. For example, space 8 with Bottom gives 8.dp gaps with the group
            // pushed down.
            val arrangement = when (val arrangement = item.arrangement) {
                VerticalArrangement.Top -> Arrangement.Top
                VerticalArrangement.Bottom -> Arrangement.Bottom
                VerticalArrangement.Center -> Arrangement.Center
                is VerticalArrangement.SpacedBy -> Arrangement.spacedBy(
                    arrangement.space.dp,
                    when (arrangement.alignment) {
                        VerticalAlignment.Bottom -> Alignment.Bottom
                        VerticalAlignment.CenterVertically -> Alignment.CenterVertically
                        VerticalAlignment.Top -> Alignment.Top
                    },
                )
                VerticalArrangement.SpaceAround -> Arrangement.SpaceAround
                VerticalArrangement.SpaceBetween -> Arrangement.SpaceBetween
                VerticalArrangement.SpaceEvenly -> Arrangement.SpaceEvenly
            }

            // Children start-align by default and can override this with a HorizontalAlignment
            // modifier through the ColumnScope.
            Column(
                modifier = modifier,
                verticalArrangement = arrangement,
                horizontalAlignment = Alignment.Start,
            ) {
                item.items.forEach { child ->
                    child.render(this.scope())
                }
            }
        }
        is HorizontalLayout -> {
            // Here the scroll comes first in the chain, before the item's modifiers, the reverse
            // of VerticalLayout, so the listed padding and size sit inside the scrolling content.
            val modifier = Modifier
                .thenIf(item.scrollable) { it.horizontalScroll(rememberScrollState()) }
                .applyBffModifiers(item.modifiers, scope)
            val arrangement = when (val arrangement = item.arrangement) {
                HorizontalArrangement.Start -> Arrangement.Start
                HorizontalArrangement.Center -> Arrangement.Center
                HorizontalArrangement.End -> Arrangement.End
                HorizontalArrangement.SpaceAround -> Arrangement.SpaceAround
                HorizontalArrangement.SpaceBetween -> Arrangement.SpaceBetween
                HorizontalArrangement.SpaceEvenly -> Arrangement.SpaceEvenly
                is HorizontalArrangement.SpacedBy -> Arrangement.spacedBy(
                    arrangement.space.dp,
                    when (arrangement.alignment) {
                        HorizontalAlignment.CenterHorizontally -> Alignment.CenterHorizontally
                        HorizontalAlignment.End -> Alignment.End
                        HorizontalAlignment.Start -> Alignment.Start
                    }
                )
            }

            // Children top-align by default and can override this with a VerticalAlignment
            // modifier through the RowScope.
            Row(
                modifier = modifier,
                horizontalArrangement = arrangement,
                verticalAlignment = Alignment.Top,
            ) {
                item.items.forEach { child ->
                    child.render(this.scope())
                }
            }
        }
        is FlowLayout -> {
            val modifier = Modifier
                .applyBffModifiers(item.modifiers, scope)

            // The arguments are horizontal arrangement, vertical arrangement and max items
            // per row. Int.MAX_VALUE means rows wrap only when width runs out. The content
            // receiver is a RowScope, so children get row weight and vertical alignment.
            FlowRow(
                modifier,
                Arrangement.Start,
                Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                // The FlowRow receiver is a RowScope, so this resolves to RowScope.scope() and
                // children see only a row scope.
                item.items.forEach { child ->
                    child.render(this.scope())
                }
            }
        }
        is LazyVerticalLayout -> {
            LazyColumn(modifier = Modifier
                .applyBffModifiers(item.modifiers, scope)
            ) {
                // Each child becomes its own lazy item with no key, so items are identified by
                // position and are composed only when scrolled into view.
                item.items.forEach { child ->
                    item {
                        // This resolves to LazyItemScope.scope(), which sets no row, column or box
                        // scope. Weight and AlignmentItem modifiers on these children therefore
                        // leave the modifier unchanged.
                        child.render(this.scope())
                    }
                }
            }
        }
        is HorizontalPager -> run {
            val modifier = Modifier.applyBffModifiers(item.modifiers, scope)

            // The page count is a lambda that reads the list size, so the pager picks up the
            // current number of items on recomposition.
            val state = rememberPagerState(pageCount = { item.items.size })
            // A null pageSize makes each page fill the viewport. A value of 280 gives
            // PageSize.Fixed(280.dp).
            val pageSize = item.pageSize?.let { PageSize.Fixed(it.dp) } ?: PageSize.Fill
            val spacing = item.spacing.dp
            val verticalAlignment = when (item.alignment) {
                VerticalAlignment.Top -> Alignment.Top
                VerticalAlignment.CenterVertically -> Alignment.CenterVertically
                VerticalAlignment.Bottom -> Alignment.Bottom
            }
            // The trailing elvis covers the whole if expression. A null client margin, or a null
            // contentPadding when client padding is off, both give zero padding.
            val contentPadding = if (item.useClientSidePadding) {
                LocalMarginHandler.current.horizontalMargin?.let { PaddingValues(horizontal = it.dp) }
            } else {
                item.contentPadding?.let {
                    PaddingValues(
                        start = it.start.dp,
                        top = it.top.dp,
                        end = it.end.dp,
                        bottom = it.bottom.dp
                    )
                }
            } ?: PaddingValues(0.dp)
            // The full package name is needed because the imported
            // composable.layout.HorizontalPager has the same simple name.
            androidx.compose.foundation.pager.HorizontalPager(
                state = state,
                modifier = modifier,
                contentPadding = contentPadding,
                pageSize = pageSize,
                verticalAlignment = verticalAlignment,
                pageSpacing = spacing,
            ) { page ->
                item.items[page].render(this.scope())
            }
        }
    }
}

/**
 * Each item is converted on the empty Modifier with the same parent scope and appended in list
 * order. Order changes the result: [Padding(8), Background] paints the colour only inside the 8dp
 * inset.
 */
fun Modifier.applyBffModifiers(items: List<ModifierItem>, scope: LayoutScope): Modifier = items.fold(
    this
) { modifier, bffItem ->
    modifier.then(Modifier.from(bffItem, scope))
}

/**
 * A null colour returns the receiver unchanged. Otherwise composed defers the colour lookup to
 * composition, where LocalColorHandler can be read, and the inner call resolves to the Color
 * overload of background.
 */
fun Modifier.background(color: String?): Modifier = color?.let {
    this.composed { this.background(LocalColorHandler.current.getComposeColor(color)) }
} ?: this

/**
 * Converts a single ModifierItem; most branches append to the receiver and the result is the final
 * value of modifier.
 */
fun Modifier.from(bffItem: ModifierItem, scope: LayoutScope): Modifier = run {
    var modifier = this
    when (bffItem) {
        is ModifierItem.ClientSidePadding -> {
            modifier = modifier.composed {
                // A null margin yields the empty Modifier, so no padding is added.
                LocalMarginHandler.current.horizontalMargin
                    ?.let { Modifier.padding(horizontal = it.dp) }
                    ?: Modifier
            }
        }
        is ModifierItem.Padding -> {
            modifier = modifier.padding(
                start = bffItem.start.dp,
                top = bffItem.top.dp,
                end = bffItem.end.dp,
                bottom = bffItem.bottom.dp
            )
        }
        is ModifierItem.Background -> {
            modifier = modifier.background(bffItem.color)
        }
        is ModifierItem.Size -> {
            // Width and height are applied independently. Starting from the empty Modifier, width
            // 100 with a null height gives only width(100.dp), and with both null the modifier
            // stays unchanged.
            val sizeModifier = bffItem.width?.let { modifier.width(it.dp) } ?: modifier
            val widthModifier = modifier.then(sizeModifier)
            modifier = widthModifier.then(bffItem.height?.let { modifier.height(it.dp) } ?: modifier)
        }
        is ModifierItem.ClickableItem -> {
            // The handler is captured during composition; each click passes the item's clickable
            // value to onClick.
            modifier = modifier.composed {
                val contentHandler = LocalContentHandler.current
                Modifier.clickable { contentHandler.onClick(bffItem.clickable) }
            }
        }
        is ModifierItem.FillMaxWidth -> {
            // This assigns rather than appends. applyBffModifiers always calls from on the empty
            // Modifier, so nothing earlier in its chain is dropped.
            modifier = Modifier.fillMaxWidth()
        }
        is ModifierItem.Weight -> {
            // A row weight wins over a column weight
            scope.rowScope
                ?.let { rowScope -> return with(rowScope) { modifier.weight(bffItem.weight) } }
            // This is reached only when there is no row scope, because the row branch returns from
            // from directly. Inside a Box, lazy item or pager, weight has no effect.
            scope.columnScope?.let {
                modifier = with(it) {
                    modifier.weight(bffItem.weight)
                }
            }
        }
        is ModifierItem.AlignmentItem -> {
            // Each alignment needs the matching parent scope: box values need boxScope, vertical
            // values need rowScope, horizontal values need columnScope. For example,
            // VerticalAlignment.Top inside a Column finds rowScope null and evaluates to null.
            val alignmentModifier = when (bffItem.alignment) {
                BoxAlignment.TopStart -> scope.boxScope?.run { modifier.align(Alignment.TopStart) }
                BoxAlignment.TopCenter -> scope.boxScope?.run { modifier.align(Alignment.TopCenter) }
                BoxAlignment.TopEnd -> scope.boxScope?.run { modifier.align(Alignment.TopEnd) }
                BoxAlignment.CenterStart -> scope.boxScope?.run {
                    modifier.align(
                        Alignment.CenterStart
                    )
                }
                BoxAlignment.Center -> scope.boxScope?.run { modifier.align(Alignment.Center) }
                BoxAlignment.BottomStart -> scope.boxScope?.run {
                    modifier.align(
                        Alignment.BottomStart
                    )
                }
                BoxAlignment.CenterEnd -> scope.boxScope?.run { modifier.align(Alignment.CenterEnd) }
                BoxAlignment.BottomCenter -> scope.boxScope?.run {
                    modifier.align(
                        Alignment.BottomCenter
                    )
                }
                BoxAlignment.BottomEnd -> scope.boxScope?.run { modifier.align(Alignment.BottomEnd) }
                // FlowLayout children also reach these branches, since their scope comes from
                // RowScope.scope().
                VerticalAlignment.Top -> scope.rowScope?.run { modifier.align(Alignment.Top) }
                VerticalAlignment.CenterVertically -> scope.rowScope?.run {
                    modifier.align(
                        Alignment.CenterVertically
                    )
                }
                VerticalAlignment.Bottom -> scope.rowScope?.run {
                    modifier.align(
                        Alignment.Bottom
                    )
                }
                HorizontalAlignment.Start -> scope.columnScope?.run {
                    modifier.align(
                        Alignment.Start
                    )
                }
                HorizontalAlignment.CenterHorizontally -> scope.columnScope?.run {
                    modifier.align(
                        Alignment.CenterHorizontally
                    )
                }
                HorizontalAlignment.End -> scope.columnScope?.run { modifier.align(Alignment.End) }
            }
            // A null result, meaning the parent scope does not match, keeps the modifier as it
            // was.
            modifier = alignmentModifier ?: modifier
        }
        is ModifierItem.Clip -> {
            // Clipping also bounds whatever later items in the list draw, such as a Background
            // placed after it.
            modifier = modifier.clip(RoundedCornerShape(bffItem.shape.cornerRadius.dp))
        }
        is ModifierItem.Gradient -> {
            modifier = modifier.composed {
                val colorHandler = LocalColorHandler.current
                // Each pair becomes a colour stop of position and resolved colour. Stops 0.0 and
                // 1.0 blend from the first colour to the second across the whole height, or across
                // the width when not vertical.
                val brush = bffItem.colors.map {
                    it.first to colorHandler.getComposeColor(it.second)
                }.toTypedArray()
                    .let {
                        if (bffItem.vertical) {
                            Brush.verticalGradient(*it)
                        } else {
                            Brush.horizontalGradient(*it)
                        }
                    }
                // The gradient is painted over the element's bounds behind its content.
                Modifier.background(brush = brush)
            }
        }
    }
    modifier
}

/**
 * Each builder passes just one field, so a LayoutScope from here names only the container that
 * created it.
 */
fun BoxScope.scope(): LayoutScope = LayoutScope(
    boxScope = this
)

fun RowScope.scope(): LayoutScope = LayoutScope(
    rowScope = this
)

fun ColumnScope.scope(): LayoutScope = LayoutScope(
    columnScope = this
)

fun LazyItemScope.scope(): LayoutScope = LayoutScope(
    lazyItemScope = this
)

fun PagerScope.scope(): LayoutScope = LayoutScope(
    pagerScope = this
)

/**
 * Because the function is inline, a block that calls remember, as the scroll modifiers do, runs
 * only while enabled is true. Toggling the flag adds or drops that remembered state.
 */
private inline fun Modifier.thenIf(enabled: Boolean, block: (Modifier) -> Modifier): Modifier =
    if (enabled) block(this) else this
