/*
 * Builder-lambda helper for HorizontalStack, plus a String-to-Clickable conversion.
 */
package viewmodels

public fun horizontalStack(
    clickable: Clickable? = null,
    block: HorizontalStackBuilder.() -> Unit
): HorizontalStack {
    val builder = HorizontalStackBuilder()
    // Items are read only after the block has run on this builder, so everything the block adds is
    // included.
    builder.block()
    return HorizontalStack(builder.getItems(), clickable)
}

public fun String.toClickable(): Clickable = Clickable(this)
