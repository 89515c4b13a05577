/*
 * Groups the slim video row and its media text row into one Groupie section, passing the same
 * module, colour service and width mode to both rows.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import viewmodels.MediaModule

class VideoSection(
    videoModule: MediaModule,
    videoPlayerCoordinator: IVideoPlayerCoordinator,
    fullscreenRequestListener: ((MediaModule) -> Unit)? = null,
    val fullWidth: Boolean,
    val colorService: IColorService
) : Section() {

    init {
        add(
            VideoItemSlim(
                videoModule,
                videoPlayerCoordinator,
                fullscreenRequestListener,
                colorService,
                fullWidth
            )
        )
        add(MediaTextItem(videoModule, colorService, fullWidth))

        // Preloading starts as soon as the section is built, before either row is bound.
        videoPlayerCoordinator.videoRegistry.preload(videoModule.video?.svtId)
    }
}
