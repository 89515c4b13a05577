/*
 * Extension functions on LayoutBuilder wrap content in the matching layout item and hand it to
 * add, along with an optional modifier lambda that defaults to empty.
 */
package composable.builder

import composable.item.IconResource
import composable.layout.IconItem
import composable.layout.ImageItem
import composable.layout.ParagraphItem
import viewmodels.Paragraph

fun LayoutBuilder.paragraph(
    text: String,
    modifiers: ModifierBuilder.() -> Unit = {}
) {
    // Plain text is first wrapped in a Paragraph, so both overloads add a ParagraphItem.
    add(ParagraphItem(Paragraph(text)), modifiers)
}

fun LayoutBuilder.paragraph(
    paragraph: Paragraph,
    modifiers: ModifierBuilder.() -> Unit = {}
) {
    add(ParagraphItem(paragraph), modifiers)
}

fun LayoutBuilder.image(
    url: String,
    modifiers: ModifierBuilder.() -> Unit = {}
) {
    add(ImageItem(url), modifiers)
}

fun LayoutBuilder.icon(
    icon: IconResource,
    modifiers: ModifierBuilder.() -> Unit = {}
) {
    add(IconItem(icon), modifiers)
}
