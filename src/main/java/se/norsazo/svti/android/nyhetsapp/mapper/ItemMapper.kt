/*
 * Turns a flat list of feed or article items into a tree of Groupie groups for a RecyclerView. The
 * map method walks the list once as a queue, in which paired start and end markers open and close
 * nested containers. A stack of open containers decides whether each new group goes into the
 * innermost container or into the top-level result. Styled sections are cut out of the queue whole
 * and are either handed raw to a section type or mapped again by a recursive call with their own
 * colour and margin settings. A counter of open horizontal flows, together with whether metadata
 * is present, picks the side margins and maximum text width given to each view item.
 */
package se.norsazo.svti.android.nyhetsapp.mapper

import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.Group

import java.util.ArrayDeque
import java.util.Stack

import kotlinx.serialization.json.Json

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.SportResultSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.SportTableSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.AuthorSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ByLineSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.CardSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ComposeBindableItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.FactboxSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.FooterSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ImageSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ReferenceSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ScoreBoxItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.SportActionBoxItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.StorySection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.TagSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.TransparencyBoxSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.VideoSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.WebViewItem
import se.norsazo.svti.android.nyhetsapp.v2.feed.SingleTeaser
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.Addable
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.BigTeaser
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.CarouselSection
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.ExpandableItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.HideableSection
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.HorizontalFlowItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.HorizontalStackItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.LatestNewsRowItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.PublicMessageItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.RegularTeaser
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.RightNowItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.ScreamerItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.SmallTeaser
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.VerticalFlowItem
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.VideoPlaylistSection
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.WeatherSearchSection

import viewmodels.Behavior
import viewmodels.ComposableItemWrapperV1
import viewmodels.DividerItem
import viewmodels.Footer
import viewmodels.HorizontalStack
import viewmodels.Item
import viewmodels.LatestNewsTeaser
import viewmodels.LayoutGuideline
import viewmodels.LayoutGuidelineType
import viewmodels.MediaModule
import viewmodels.Metadata
import viewmodels.Paragraph
import viewmodels.PublicMessage
import viewmodels.RightNow
import viewmodels.ScoreBox
import viewmodels.Screamer
import viewmodels.SectionStyle
import viewmodels.SpaceItem
import viewmodels.SportActionBox
import viewmodels.Statistics
import viewmodels.StylingElement
import viewmodels.Teaser
import viewmodels.TeaserType
import viewmodels.VideoPlaylist
import viewmodels.WeatherSearchItem
import viewmodels.WebView

/**
 * Holds the services passed on to the view items it builds. The preference manager and FCM manager
 * are also read by the hiding rules for styled sections, and dismissed section ids are written
 * back through the preference manager.
 */
class ItemMapper(val preferenceManager: IPreferenceManager,
                 val analytics: IAnalytics,
                 private val kilkayaTracker: KilkayaTracker,
                 val colorService: IColorService,
                 val remoteConfigurationManager: IRemoteConfigurationManager,
                 private val fcmManager: IFCMManager,
                 val json: Json) : IItemMapper {

    /**
     * Consumes the items in order and returns the top-level groups together with the metadata it
     * was given. backgroundColor is the colour of the enclosing container and is passed to items
     * as their container colour. Each recursive call gets its own queue, stack and grid counter,
     * so an open horizontal flow in the caller reaches a nested call only through ignoreMargins.
     */
    override fun map(items: List<Item?>, statistics: Statistics, viewPool: RecyclerView.RecycledViewPool?,
                     videoPlayerCoordinator: IVideoPlayerCoordinator, backgroundColor: String?, handler: ItemActionHandler?, metadata: Metadata?, ignoreMargins: Boolean): MappedResponse {
        // Working queue with null items dropped. The main loop and getSubStream both remove from
        // its head, so a section consumed by getSubStream is never seen again by the loop.
        val streamClone = ArrayDeque<Item>(items.filterNotNull())
        // Containers opened by start markers and styled sections, innermost on top; the top one
        // receives every new group until it is popped.
        val layersStack = Stack<Addable>()
        // Receives only groups added while no container is open; a container reaches it once it is
        // closed at the outermost level.
        val groups = mutableListOf<Group>()

        // When margins are ignored, items are laid out as if already inside a grid
        var gridDepth: Int = if(ignoreMargins) 1 else 0;
        // True while a horizontal flow is open, or from the start when ignoreMargins is set. In
        // that state BIG and REGULAR teasers lose their side margins, dividers lose their outer margin
        // and web views lose their side margins.
        fun isGrid(): Boolean = gridDepth >= 1

        // Because a container is added to its parent only after it has been popped, everything
        // added while it was on top ends up inside it.
        fun addGroups(vararg listGroups: Group) {
            if (layersStack.isEmpty()) {
                groups.addAll(listGroups)
            } else {
                listGroups.forEach {
                    layersStack.peek().add(it)
                }
            }
        }

        // Iterates the given stream but removes from streamClone; every call here passes
        // streamClone, so both are the same queue. Collects items up to, not including, the first
        // closing styling element of the given style, whatever nesting lies between. With no such
        // element, every remaining item is collected.
        fun getSubStream(stream: ArrayDeque<Item>, style: SectionStyle?): List<Item> {
            val subStream = ArrayList<Item>()
            for (it in stream) {
                // A start element of the same style does not stop collection; only a non-start
                // element does.
                if (it is StylingElement && it.style == style && !it.start) {
                    break
                } else {
                    subStream.add(it)
                }
            }
            // Consume the collected items together with the closing styling element
            repeat((0..subStream.size).count()) {
                // Runs size plus one times, since (0..n).count() is n + 1. Example: for the queue
                // A, B, end-of-CAROUSEL, C, the sub-stream is A and B, three polls remove A, B and
                // the closing marker, and C is left for the main loop. With no closing marker, the
                // extra poll finds an empty deque and returns null.
                streamClone.poll()
            }
            return subStream
        }

        while (!streamClone.isEmpty()) {
            // Each pass removes one item; container markers and styled sections may also remove
            // further items through getSubStream.
            when (val item = streamClone.poll()) {
                is StylingElement -> {
                    // A hidden section is removed from the queue along with its contents and its
                    // closing marker, so none of it is mapped.
                    if (shouldHideStylingElement(item)) {
                        getSubStream(streamClone, item.style)
                        continue
                    }
                    // Every shown styled section is wrapped in a HideableSection carrying its id
                    // and style. It is pushed first so that whatever the style branch builds is
                    // added into it, then popped and added to the enclosing container.
                    val hideableSection = HideableSection(true, item.id, item.style)
                    layersStack.push(hideableSection)
                    when (item.style) {
                        SectionStyle.CAROUSEL -> {
                            // Carousel contents are mapped recursively with the section's own
                            // background colour and the caller's margin setting, and the mapped
                            // items go into one CarouselSection.
                            val carouselItems = map(
                                getSubStream(streamClone, item.style),
                                statistics,
                                viewPool,
                                videoPlayerCoordinator, item.backgroundColor, handler, metadata, ignoreMargins
                            ).items
                            addGroups(CarouselSection(carouselItems, statistics.kilkaya, item.backgroundColor, colorService))
                        }
                        // Sport tables, sport results, stories, tags, related references, fact
                        // boxes, transparency boxes and author lists receive the raw items of the
                        // section rather than mapped groups.
                        SectionStyle.SPORTTABLE ->
                            addGroups(SportTableSection(ArrayList(getSubStream(streamClone, item.style)), colorService))
                        SectionStyle.SPORTRESULTS ->
                            addGroups(SportResultSection(ArrayList(getSubStream(streamClone, item.style)), colorService))
                        SectionStyle.STORIES ->
                            addGroups(StorySection(getSubStream(streamClone, item.style), item.backgroundColor, colorService, handler))
                        SectionStyle.TAGS ->
                            addGroups(TagSection(getSubStream(streamClone, item.style), colorService, handler))
                        SectionStyle.RELATED ->
                            addGroups(ReferenceSection(getSubStream(streamClone, item.style), colorService, handler))
                        SectionStyle.FACTBOX ->
                            addGroups(FactboxSection(getSubStream(streamClone, item.style), colorService))
                        SectionStyle.TRANSPARENCYBOX ->
                            addGroups(TransparencyBoxSection(getSubStream(streamClone, item.style), colorService))
                        SectionStyle.AUTHORS ->
                            addGroups(AuthorSection(getSubStream(streamClone, item.style), colorService))
                        SectionStyle.BYLINEAUTHORS ->
                            addGroups(ByLineSection(getSubStream(streamClone, item.style), colorService))
                        SectionStyle.CARD -> {
                            // Card contents are mapped with margins ignored and no container
                            // colour, while the card itself gets the styling element and the
                            // caller's background colour.
                            val cardItems = map(
                                getSubStream(streamClone, item.style),
                                statistics,
                                viewPool,
                                videoPlayerCoordinator, backgroundColor = null, handler = handler, metadata = metadata, ignoreMargins = true
                            ).items
                            addGroups(CardSection(cardItems, viewPool,  colorService, item, backgroundColor))
                        }

                        // Top media and every other style are mapped recursively and spread flat
                        // into the wrapping section, with no dedicated container. Top media always
                        // ignores margins; other styles keep the caller's setting.
                        SectionStyle.TOP_MEDIA ->
                            addGroups(*map(getSubStream(streamClone, item.style), statistics, viewPool,
                                videoPlayerCoordinator, item.backgroundColor, handler, metadata, ignoreMargins = true).items.toTypedArray())
                        else ->
                            addGroups(*map(getSubStream(streamClone, item.style), statistics, viewPool,
                                videoPlayerCoordinator, item.backgroundColor, handler, metadata, ignoreMargins).items.toTypedArray())
                    }
                    // Must come before addGroups, otherwise the section would be added into
                    // itself.
                    layersStack.pop()
                    addGroups(
                        hideableSection
                    )
                }
                is WeatherSearchItem ->
                    addGroups(WeatherSearchSection(preferenceManager, colorService))
                is Footer ->
                    addGroups(FooterSection(item, false, colorService, analytics))
                is LatestNewsTeaser ->
                    addGroups(LatestNewsRowItem(item, preferenceManager, kilkayaTracker, handler))
                is RightNow ->
                    addGroups(RightNowItem(item, colorService, handler))
                is PublicMessage ->
                    addGroups(PublicMessageItem(item, colorService, handler))
                is Screamer ->
                    addGroups(ScreamerItem(item, colorService, handler))

                is DividerItem -> {
                    // The feed side margin applies only when the divider asks for margins and
                    // gridDepth is 0. Example: with ignoreMargins false and one horizontal flow
                    // open, gridDepth is 1 and marginId is null.
                    addGroups(
                        DividerSpaceItem(item, item.backgroundColor, colorService = colorService, marginId =  if (item.margins && gridDepth < 1) R.dimen.feed_side_margin else null, containerBackgroundColor = backgroundColor)
                    )
                }
                is SpaceItem ->
                    addGroups(ParagraphSpaceItem(item.multiplier, item.backgroundColor, colorService = colorService, containerBackgroundColor = backgroundColor))

                is HorizontalStack -> {
                    // No outer margin when margins are ignored, the feed margin when metadata is
                    // null, otherwise the article item margin.
                    val horizontalOuterMargins =
                        when {
                            ignoreMargins -> null
                            metadata == null -> R.dimen.feed_side_margin
                            else -> R.dimen.article_item_outer_side_margin
                        }
                    // A maximum width is set only when metadata is present.
                    val maxSize =
                        if (metadata == null) {
                            null
                        } else {
                            R.dimen.max_width_for_text
                        }
                    addGroups(HorizontalStackItem(item, backgroundColor,
                        colorService, preferenceManager, analytics, fcmManager, handler, metadata,
                        maxSize, horizontalOuterMargins
                    ))
                }
                is Paragraph -> {
                    // Width and margin follow the same rules as the horizontal stack above.
                    val maxSize =
                        if(metadata == null) {
                            null
                        } else {
                            R.dimen.max_width_for_text
                        }
                    val horizontalOuterMargins =
                        when {
                            ignoreMargins -> null
                            metadata == null -> R.dimen.feed_side_margin
                            else -> R.dimen.article_item_outer_side_margin
                        }
                    addGroups(
                        BodyParagraphItem(
                            item,
                            maxWidthId = maxSize,
                            marginId = horizontalOuterMargins,
                            containerBackgroundColor = backgroundColor,
                            colorService = colorService
                        )
                    )
                }
                is VideoPlaylist -> {
                    // Uses the playlist's own background colour and the Kilkaya statistics, not
                    // the container colour.
                    addGroups(VideoPlaylistSection(item, statistics.kilkaya,
                        colorService, item.backgroundColor, handler, remoteConfigurationManager))
                }
                is Teaser -> {
                    // BIG and REGULAR teasers keep margins only outside a horizontal flow, WIDE
                    // always keeps them whatever the grid state, and SINGLE and SMALL receive no
                    // margin argument.
                    when (item.type) {
                        TeaserType.BIG -> {
                            addGroups(
                                BigTeaser(
                                    item,
                                    margins = !isGrid(),
                                    colorService = colorService,
                                    onClickBlock = handler
                                )
                            )
                        }
                        TeaserType.REGULAR -> {
                            addGroups(
                                RegularTeaser(
                                    item,
                                    margins = !isGrid(),
                                    colorService = colorService,
                                    onClickBlock = handler
                                )
                            )
                        }
                        TeaserType.WIDE -> {
                            addGroups(
                                BigTeaser(
                                    item,
                                    wide = true,
                                    margins = true,
                                    colorService = colorService,
                                    onClickBlock = handler
                                )
                            )
                        }
                        TeaserType.SINGLE -> {
                            addGroups(
                                SingleTeaser(
                                    item,
                                    colorService = colorService,
                                    onClickBlock = handler
                                )
                            )
                        }
                        TeaserType.SMALL -> {
                            addGroups(
                                SmallTeaser(
                                    item,
                                    colorService = colorService,
                                    onClickBlock = handler
                                )
                            )
                        }
                    }
                }
                is MediaModule -> {
                    when {
                        // A module with video becomes a video section that spans full width
                        // exactly when margins are ignored. A fullscreen request does nothing when
                        // handler is null.
                        item.video != null -> {
                            addGroups(
                                VideoSection(
                                    videoModule = item,
                                    videoPlayerCoordinator = videoPlayerCoordinator,
                                    fullscreenRequestListener = { module -> handler?.videoModuleClicked(module, statistics) },
                                    fullWidth = ignoreMargins,
                                    colorService = colorService
                                )
                            )
                        }
                        else -> {
                            // The image margin resource depends only on metadata; ignoreMargins is
                            // passed separately to ImageSection.
                            val horizontalOuterMargins =
                                if (metadata == null) R.dimen.feed_side_margin else R.dimen.article_item_outer_side_margin

                            // A non-clickable image gets no listener; a click on a clickable one
                            // opens a gallery holding only this module.
                            val onImageClicked: ((MediaModule) -> Unit)? = if (item.clickable) {
                                { module: MediaModule ->
                                    handler?.galleryClicked(listOf(item), module, statistics)
                                }
                            } else {
                                null
                            }
                            addGroups(
                                ImageSection(
                                    mediaModule = item,
                                    colorService = colorService,
                                    outerMarginDimRes = horizontalOuterMargins,
                                    ignoreMargins = ignoreMargins,
                                    onImageClicked = onImageClicked
                                )
                            )
                        }
                    }
                }

                is ScoreBox -> {
                    addGroups(
                        ScoreBoxItem(item, colorService)
                    )
                }

                is SportActionBox -> {
                    addGroups(
                        SportActionBoxItem(item, colorService)
                    )
                }

                is ComposableItemWrapperV1 -> {
                    // Margin and width follow the same rules as paragraphs, and the wrapped
                    // composable item is passed on together with the handler.
                    val horizontalOuterMargins =
                        when {
                            ignoreMargins -> null
                            metadata == null -> R.dimen.feed_side_margin
                            else -> R.dimen.article_item_outer_side_margin
                        }
                    val maxSize =
                        if (metadata == null) {
                            null
                        } else {
                            R.dimen.max_width_for_text
                        }

                    val composableItem = item.composableItem
                    addGroups(
                        ComposeBindableItem(
                            item = composableItem,
                            containerBackgroundColor = backgroundColor,
                            marginId = horizontalOuterMargins,
                            maxWidthId = maxSize,
                            colorService = colorService,
                            handler = handler
                        )
                    )
                }

                is WebView -> {
                    val horizontalOuterMargins =
                        when {
                            // Unlike paragraphs and horizontal stacks, web views also check the
                            // grid counter.
                            ignoreMargins || isGrid() -> null
                            metadata == null -> R.dimen.feed_side_margin
                            else -> R.dimen.article_item_outer_side_margin
                        }
                    val maxsize =
                        if (metadata == null) {
                            null
                        } else {
                            R.dimen.max_width_for_text
                        }
                    addGroups(WebViewItem(item, preferenceManager, maxWidthId = maxsize, marginId = horizontalOuterMargins, analytics = analytics))
                }
                is LayoutGuideline -> {
                    // Start markers open containers. The matching end marker must carry the same
                    // type, because the end branch chooses its grid bookkeeping from the end
                    // marker's type, not from the popped container.
                    if (item.start) {
                        val addable =
                            when (item.type) {
                                LayoutGuidelineType.VERTICAL -> {
                                    VerticalFlowItem(viewPool)
                                }
                                LayoutGuidelineType.EXPANDABLE -> {
                                    // Wrap in hideable section
                                    HideableSection()
                                }
                                else -> {
                                    // Every type other than VERTICAL and EXPANDABLE counts as a
                                    // horizontal flow. Example: with ignoreMargins false,
                                    // gridDepth goes from 0 to 1, so BIG teasers inside lose their
                                    // margins until the end marker lowers it back to 0.
                                    gridDepth++
                                    HorizontalFlowItem(viewPool, item.numberOfColumns, colorService = colorService)
                                }
                            }
                        layersStack.push(addable)
                    } else {
                        if (item.type == LayoutGuidelineType.EXPANDABLE) {
                            // Closing an expandable adds its section and then an ExpandableItem
                            // built on it, both into the enclosing container. If the popped
                            // container is not a HideableSection, the cast yields null and the
                            // container is dropped.
                            val section = layersStack.pop() as? HideableSection
                            section?.let {
                                addGroups(it)
                                addGroups(
                                    ExpandableItem(
                                        it,
                                        colorService = colorService
                                    )
                                )
                            }
                        } else {
                            if (item.type != LayoutGuidelineType.VERTICAL) {
                                // Lowered only for non-vertical types, matching the increment made
                                // at the start marker.
                                gridDepth--
                            }
                            // Stack.pop throws EmptyStackException when no container is open, and
                            // the cast throws ClassCastException if the popped container is not a
                            // Group.
                            addGroups(layersStack.pop() as Group)
                        }
                    }
                }

                else -> {
                    // Nothing
                }
            }
        }
        // Containers still open when the queue runs out are never added, so their contents are
        // missing from the result.
        return MappedResponse(groups, metadata)
    }

    /**
     * Decides whether a styled section is skipped. The returns inside the inline forEach end the
     * whole function at the first matching rule. An element with null behaviors is hidden only if
     * its id was dismissed.
     */
    private fun shouldHideStylingElement(styling: StylingElement): Boolean {
        if (styling.id in preferenceManager.dismissedSections) {
            return true
        }
        styling.behaviors?.forEach {
            when (it) {
                is Behavior.HideForFeatureVersion -> {
                    // Example: a behavior with version 1 or lower hides the section; version 2
                    // does not.
                    if (1 >= it.version) {
                        return true
                    }
                }
                is Behavior.DismissOnTopicSubscribed -> {
                    if (fcmManager.isSubscribedToTopic(it.topicId)) {
                        // Records the id so that later mappings hide the section through the
                        // dismissed check without asking FCM. An element without an id is still
                        // hidden this time, but nothing is recorded.
                        styling.id?.let { id ->
                            preferenceManager.dismissedSections = preferenceManager.dismissedSections + id
                        }
                        return true
                    }
                }
                Behavior.UnknownBehavior -> {
                    // Should not happen, but in that case.. do nothing
                }
            }
        }
        return false
    }
}
