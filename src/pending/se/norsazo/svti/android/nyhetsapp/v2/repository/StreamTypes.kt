/*
 * Groups the stream's content items into one serializable container, holding a separate typed list
 * for each kind of item and decoded with kotlinx.serialization. Each property starts as an empty
 * list, so a key missing from the input leaves that kind empty instead of failing decoding. The
 * property names are used directly as the serialized keys. The lists are exposed as read-only List
 * values, so callers can read the decoded items but cannot add to them through this type.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import kotlinx.serialization.Serializable
import se.norsazo.svti.android.nyhetsapp.v2.data.Author
import se.norsazo.svti.android.nyhetsapp.v2.data.ByLineAuthor
import se.norsazo.svti.android.nyhetsapp.v2.data.DirektcenterStream
import se.norsazo.svti.android.nyhetsapp.v2.data.DividerItem
import se.norsazo.svti.android.nyhetsapp.v2.data.Footer
import se.norsazo.svti.android.nyhetsapp.v2.data.HorizontalStack
import se.norsazo.svti.android.nyhetsapp.v2.data.LatestNewsTeaser
import se.norsazo.svti.android.nyhetsapp.v2.data.LayoutGuideline
import se.norsazo.svti.android.nyhetsapp.v2.data.Link
import se.norsazo.svti.android.nyhetsapp.v2.data.LinksModule
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamPostTimestamp
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamUserInputButton
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamVisitorPost
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamWebAttachment
import se.norsazo.svti.android.nyhetsapp.v2.data.MediaModule
import se.norsazo.svti.android.nyhetsapp.v2.data.Paragraph
import se.norsazo.svti.android.nyhetsapp.v2.data.PinnedPostsHeader
import se.norsazo.svti.android.nyhetsapp.v2.data.Post
import se.norsazo.svti.android.nyhetsapp.v2.data.PublicMessage
import se.norsazo.svti.android.nyhetsapp.v2.data.RightNow
import se.norsazo.svti.android.nyhetsapp.v2.data.ScoreBox
import se.norsazo.svti.android.nyhetsapp.v2.data.Screamer
import se.norsazo.svti.android.nyhetsapp.v2.data.SpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.data.SportActionBox
import se.norsazo.svti.android.nyhetsapp.v2.data.SportTableRow
import se.norsazo.svti.android.nyhetsapp.v2.data.StreamAuthorBox
import se.norsazo.svti.android.nyhetsapp.v2.data.StylingElement
import se.norsazo.svti.android.nyhetsapp.v2.data.TagDateItem
import se.norsazo.svti.android.nyhetsapp.v2.data.TagImage
import se.norsazo.svti.android.nyhetsapp.v2.data.Teaser
import se.norsazo.svti.android.nyhetsapp.v2.data.VideoPlaylist
import se.norsazo.svti.android.nyhetsapp.v2.data.WeatherSearchItem
import se.norsazo.svti.android.nyhetsapp.v2.data.WebView
import se.norsazo.svti.android.nyhetsapp.v2.data.WebviewEmbed

/**
 * The serialization plugin generates a serializer covering every property below, because each one
 * has a backing field. A key that is present but holds a value of the wrong shape for its element
 * type makes decoding of the whole object fail.
 */
@Serializable
class StreamTypes {
    /**
     * Created as a mutable list but declared as List, so code using this class sees a read-only
     * list; every property below follows the same pattern.
     */
    val paragraphs: List<Paragraph> = mutableListOf()
    val authors: List<Author> = mutableListOf()
    val media: List<MediaModule> = mutableListOf()
    val spaceItems: List<SpaceItem> = mutableListOf()
    val dividerItems: List<DividerItem> = mutableListOf()
    val webviewEmbeds: List<WebviewEmbed> = mutableListOf()
    /**
     * No SerialName annotation is given, so this list is read from the key reference, not from any
     * name based on LinksModule. Renaming the property changes the key that input must use.
     */
    val reference: List<LinksModule> = mutableListOf()
    val footers: List<Footer> = mutableListOf()
    val links: List<Link> = mutableListOf()
    val byLines: List<ByLineAuthor> = mutableListOf()
    val scoreBoxes: List<ScoreBox> = mutableListOf()
    val sportTableRows: List<SportTableRow> = mutableListOf()
    val sportActionBoxes: List<SportActionBox> = mutableListOf()
    val stylingElements: List<StylingElement> = mutableListOf()
    val direktcenterStreams: List<DirektcenterStream> = mutableListOf()
    val streamAuthorBoxes: List<StreamAuthorBox> = mutableListOf()
    val liveStreamPostTimestamps: List<LiveStreamPostTimestamp> = mutableListOf()
    val liveStreamWebAttachments: List<LiveStreamWebAttachment> = mutableListOf()
    val liveStreamUserInputButtons: List<LiveStreamUserInputButton> = mutableListOf()
    val liveStreamVisitorPosts: List<LiveStreamVisitorPost> = mutableListOf()
    val posts: List<Post> = mutableListOf()
    val pinnedPostsHeaders: List<PinnedPostsHeader> = mutableListOf()
    val latestNewsTeasers: List<LatestNewsTeaser> = mutableListOf()
    val screamers: List<Screamer> = mutableListOf()
    val teasers: List<Teaser> = mutableListOf()
    val videoPlaylists: List<VideoPlaylist> = mutableListOf()
    val layoutGuidelines: List<LayoutGuideline> = mutableListOf()
    val publicMessages: List<PublicMessage> = mutableListOf()
    val weatherSearches: List<WeatherSearchItem> = mutableListOf()
    val dateItems: List<TagDateItem> = mutableListOf()
    val tagFeedImages: List<TagImage> = mutableListOf()
    val rightNows: List<RightNow> = mutableListOf()
    /**
     * The key is the singular horizontalStack even though the value is a list, and input must use
     * exactly this spelling for these items to load.
     */
    val horizontalStack: List<HorizontalStack> = mutableListOf()
    /**
     * A new kind of item is added as another list here with an empty default, so input that lacks
     * the new key still decodes.
     */
    val webViews: List<WebView> = mutableListOf()
}
