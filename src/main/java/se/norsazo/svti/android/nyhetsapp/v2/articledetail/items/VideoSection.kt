package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import viewmodels.MediaModule

class VideoSection(
    mediaModule: MediaModule,
    videoPlayerCoordinator: IVideoPlayerCoordinator,
    onVideoClicked: ((MediaModule) -> Unit)? = null,
    val ignoreMargins: Boolean,
    val colorService: IColorService
) : Section() {

    /**
     * The video row comes first and its text row directly after it.
     */
    init {
        add(
            VideoItemSlim(
                mediaModule,
                videoPlayerCoordinator,
                onVideoClicked,
                colorService,
                ignoreMargins
            )
        )
        add(MediaTextItem(mediaModule, colorService, ignoreMargins))

        // Preloading starts when the section is built, before any row is bound; a null id is
        // passed when there is no video.
        videoPlayerCoordinator.videoRegistry.preload(mediaModule.video?.svtId)
    }
}
