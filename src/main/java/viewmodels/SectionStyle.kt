/*
 * Lists the display styles a section can take; each constant is serialized under its @SerialName
 * string, not its Kotlin name.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SectionStyle {

    @SerialName("package")
    PACKAGE,

    @SerialName("packageHeader")
    PACKAGE_HEADER,

    @SerialName("carousel")
    CAROUSEL,

    @SerialName("background")
    BACKGROUND,

    @SerialName("footer")
    FOOTER,

    /**
     * The wire value is bylineAuthor, so renaming the constant keeps stored data readable.
     */
    @SerialName("bylineAuthor")
    BYLINEAUTHORS,

    @SerialName("factBox")
    FACTBOX,

    @SerialName("transparencyBox")
    TRANSPARENCYBOX,

    @SerialName("authors")
    AUTHORS,

    @SerialName("card")
    CARD,

    @SerialName("topMedia")
    TOP_MEDIA,

    @SerialName("related")
    RELATED,

    @SerialName("sportResults")
    SPORTRESULTS,

    @SerialName("sportTable")
    SPORTTABLE,

    @SerialName("tags")
    TAGS,

    @SerialName("stories")
    STORIES,

    @SerialName("banner")
    BANNER,

    /**
     * UNKNOWN decodes only from the literal string unknown, not from any unlisted value.
     */
    @SerialName("unknown")
    UNKNOWN

}
