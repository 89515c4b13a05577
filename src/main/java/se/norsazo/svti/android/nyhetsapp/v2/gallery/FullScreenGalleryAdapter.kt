/*
 * Builds ViewPager pages for a full-screen media gallery, inflating one layout per position and
 * filling it as an image page or a video page depending on whether the MediaModule has a video.
 * Each inflated view is both the page and its key object. Video pages show a play button that
 * hands the module to onPlayClick and ask the coordinator's video registry for the video's
 * duration. playView is shared and overwritten on every instantiateItem, so the setup methods must
 * run right after it is assigned.
 */
package se.norsazo.svti.android.nyhetsapp.v2.gallery

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import se.norsazo.player.model.Video
import se.norsazo.player.registry.VideoRegistry
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import se.norsazo.svti.android.nyhetsapp.v2.widget.PlayButtonWithContentLength
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView
import viewmodels.MediaModule

class FullScreenGalleryAdapter(
    val mediaList: List<MediaModule>,
    private val videoPlayerCoordinator: IVideoPlayerCoordinator,
    private val colorService: IColorService,
    private val onPlayClick: (MediaModule) -> Unit
) : PagerAdapter() {

    /**
     * Holds only the play button of the page most recently instantiated, not of every live page.
     */
    private lateinit var playView: PlayButtonWithContentLength
    /**
     * Bound to the main looper so setDuration runs there, whatever thread the registry callback
     * arrives on.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_pager_fullscreen_gallery_v2, null)
        // The view itself is returned as the page key, which is what isViewFromObject and
        // destroyItem rely on.
        container.addView(view, 0)

        playView = view.findViewById(R.id.fullscreenGalleryPlayView)

        mediaList[position].run {
            if (video == null) setupImage(this, view)
            else setupVideo(this, view)
        }

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = mediaList.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun setupImage(imageModule: MediaModule, view: View) {
        val imageView = view.findViewById<ImageView>(R.id.fullscreenGalleryImage)

        // TextUtils.isEmpty is true for both null and "", so either case clears the image instead
        // of loading.
        if (!TextUtils.isEmpty(imageModule.image.urlTemplate)) {
            // The placeholder shows until the load replaces it.
            imageView.setImageResource(R.drawable.ic_placeholder_sixteen_nine)
            imageView.context.loadForImageView(colorService, imageView, imageModule.image.urlTemplate, "16:9")
        } else {
            imageView.setImageDrawable(null)
        }

        playView.visibility = View.GONE
    }

    private fun setupVideo(videoModule: MediaModule, view: View) {
        val imageView = view.findViewById<ImageView>(R.id.fullscreenGalleryImage)

        if (!TextUtils.isEmpty(videoModule.image.urlTemplate)) {
            imageView.context.loadForImageView(colorService, imageView, videoModule.image.urlTemplate, "16:9")
        } else {
            imageView.setImageDrawable(null)
        }

        playView.visibility = View.VISIBLE
        playView.setOnClickListener {
            onPlayClick(videoModule)
        }

        // Keep this page's button; playView is replaced when neighbouring pages are instantiated
        val videoPlayView = playView

        // svtId is null when the module has no video, because of the safe call.
        videoPlayerCoordinator.videoRegistry.lookup(videoModule.video?.svtId, object : VideoRegistry.Result {
            override fun onResult(resultVideo: Video?) {
                resultVideo?.run {
                    // A duration of zero or less leaves the button without a duration.
                    if (resultVideo.contentDuration > 0) {
                        handler.post {
                            videoPlayView.setDuration(resultVideo.contentDuration)
                        }
                    }
                }
            }

            override fun onError(exception: VideoRegistry.VideoLookupException) {
                /* unimplemented */
            }
        })
    }
}
