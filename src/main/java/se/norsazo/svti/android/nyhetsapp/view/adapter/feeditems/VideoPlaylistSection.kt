/*
 * The whole section is built once in init. A playlist with videos gives a spacer, a carousel and a
 * second spacer, while an empty playlist leaves the section with no items. Each poster gets the
 * full playlist and its own index, matching what VideoPlayerClickHandler receives, and all pieces
 * share colorName, which may be null.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import com.xwray.groupie.Group
import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.VideoPlaylist

/**
 * Shows the videos of a [VideoPlaylist] as [VideoPosterItem]s in a [CarouselItem],
 * with spacing above and below.
 */
class VideoPlaylistSection(
    content: VideoPlaylist,
    val kilkayaStatistics: Map<String, String>?,
    val colorService: IColorService,
    colorName: String?,
    private val videoPlayerClickHandler: VideoPlayerClickHandler? = null,
    val remoteConfigurationManager: IRemoteConfigurationManager
) : Section() {
    /**
     * content is not kept as a field, so changes to the playlist after construction never reach
     * the section.
     */
    init {
        if (content.videos.isNotEmpty()) {

            // Only the index is used. For three videos this builds posters with indices 0, 1 and
            // 2, and each one gets the same playlist, statistics and handler.
            val groups: List<Group> = content.videos.mapIndexed { index, _ ->
                VideoPosterItem(
                    playlist = content,
                    colorService = colorService,
                    index = index,
                    kilkayaStatistics = kilkayaStatistics,
                    handler = videoPlayerClickHandler,
                    portrait = content.portrait,
                    remoteConfigurationManager = remoteConfigurationManager
                )
            }

            if (groups.isNotEmpty()) {
                // The order of the add calls sets the order of the rows: a spacer with multiplier
                // 2f, the carousel, then a spacer with multiplier 3f. All of them take the same
                // background color name.
                add(
                    ParagraphSpaceItem(
                        multiplier = 2f,
                        backgroundColor = colorName,
                        containerBackgroundColor = colorName,
                        colorService = colorService
                    )
                )
                // The carousel is built with the application context from SvtApplication rather
                // than with a view's context.
                add(
                    CarouselItem(
                        SvtApplication.appContext,
                        groups,
                        colorName,
                        colorService
                    )
                )
                add(
                    ParagraphSpaceItem(
                        multiplier = 3f,
                        backgroundColor = colorName,
                        containerBackgroundColor = colorName,
                        colorService = colorService
                    )
                )
            }
        }
    }
}
