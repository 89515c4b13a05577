/*
 * Pairs item classes with plural string keys in two sets, a minimal set and a full set that
 * contains it, and lists extra key names for older iOS clients.
 */
package viewmodels

import kotlin.reflect.KClass

/**
 * Minimal set of ten item types, each given its own key.
 */
internal val streamMinimalTypeKeys = mapOf<KClass<out Item>, String>(
    Paragraph::class to "paragraphs",
    MediaModule::class to "media",
    SpaceItem::class to "spaceItems",
    DividerItem::class to "dividerItems",
    ByLineAuthor::class to "byLines",
    LatestNewsTeaser::class to "latestNewsTeasers",
    Screamer::class to "screamers",
    Teaser::class to "teasers",
    PublicMessage::class to "publicMessages",
    RightNow::class to "rightNows",
)

/**
 * Plus returns a new map. If a class were in both maps, the minimal map's key would win, but no
 * class repeats, so the result has 24 entries.
 */
internal val streamTypeKeys = mapOf<KClass<out Item>, String>(
    Author::class to "authors",
    WebviewEmbed::class to "webviewEmbeds",
    Footer::class to "footers",
    Link::class to "links",
    ScoreBox::class to "scoreBoxes",
    SportTableRow::class to "sportTableRows",
    SportActionBox::class to "sportActionBoxes",
    StylingElement::class to "stylingElements",
    VideoPlaylist::class to "videoPlaylists",
    LayoutGuideline::class to "layoutGuidelines",
    ComposableItemWrapperV1::class to "composableItemsV1",
    WeatherSearchItem::class to "weatherSearches",
    HorizontalStack::class to "horizontalStack",
    WebView::class to "webViews",
) + streamMinimalTypeKeys

/**
 * Bare key strings with no item class, so they cannot be found by type.
 */
@Deprecated("Can be removed in BFF 12 (needed for older iOS versions)")
internal val unusediOSLegacyStreamTypes = listOf(
    "dateItems",
    "tvTeasers",
    "reference",
    "direktcenterStreams",
    "streamAuthorBoxes",
    "liveStreamPostTimestamps",
    "liveStreamWebAttachments",
    "liveStreamUserInputButtons",
    "liveStreamVisitorPosts",
    "posts",
    "pinnedPostsHeaders",
    "tagFeedImages",
)
