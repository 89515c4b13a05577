/*
 * Shows a list of media modules full screen in a swipeable pager. Callers go through open, which
 * puts the list as JSON, the index of the tapped module and an optional kilkaya map into the
 * intent. onCreate reads these back, clamps the index and hands the list to
 * FullScreenGalleryAdapter, whose callback passes a module and the kilkaya map to the router. The
 * initial page and every page change run showPage, which updates the page indicator and caption.
 * An absent or empty list closes the activity at once.
 */
package se.norsazo.svti.android.nyhetsapp.v2.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.viewpager.widget.ViewPager
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityFullscreenGalleryBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import viewmodels.MediaModule
import viewmodels.Statistics

/**
 * The first padding lies outside the clip and the click area, so it only spaces the button from
 * its surroundings; the second lies inside the black circle and sets the gap around the icon.
 */
@Composable
fun CircularCloseButton(onClose: () -> Unit) {
    Image(
        painter = painterResource(id = R.drawable.icon_close),
        contentDescription = null,
        modifier = Modifier
            .padding(12.dp)
            .clip(CircleShape)
            .clickable(onClick = onClose)
            .background(Color.Black.copy(alpha = 0.6f))
            .padding(12.dp)
    )
}

/**
 * Shows the images (and videos) of a gallery full screen, one page each, starting at the tapped
 * one. An image can be zoomed; a video page has a play button that opens the video. The page's
 * caption is shown under it, and the close button finishes the activity.
 */
class FullscreenPhotoActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()
    private val colorService: IColorService by instance()
    private val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()

    /**
     * The router is built lazily with this activity as its parameter, so it is resolved on the
     * first routed tap, not during construction.
     */
    private val router: IRouter by lazy { di.direct.instance(arg = RouterParams(this)) }

    /**
     * Set in onCreate before showPage first runs, because showPage reads views through it.
     */
    private lateinit var binding: ActivityFullscreenGalleryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val gallery = intent.getStringExtra(EXTRA_GALLERY)
            ?.let { Json.decodeFromString(ListSerializer(MediaModule.serializer()), it) }
            .orEmpty()
        // Nothing to show: the activity closes at once.
        if (gallery.isEmpty()) {
            finish()
            return
        }
        // The safe cast yields null when open was called without statistics, and the router then
        // gets null for kilkaya.
        val kilkaya = intent.getSerializableExtra(EXTRA_KILKAYA) as? HashMap<String, String>
        // This relies on the empty check above: for an empty list lastIndex is -1, and coerceIn
        // would throw on the empty range. Otherwise an out-of-range index is clamped, so index 7
        // in a list of 5 becomes 4.
        val startIndex = intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, gallery.lastIndex)

        binding.fullscreenGalleryViewPager.adapter =
            FullScreenGalleryAdapter(gallery, videoPlayerCoordinator, colorService) { module ->
                router.route(module, kilkaya)
            }
        binding.fullscreenGalleryViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage(gallery, position)
            }
        })
        // showPage is called directly as well, because selecting the page that is already current,
        // such as index 0, does not report a page change to the listener.
        binding.fullscreenGalleryViewPager.currentItem = startIndex
        showPage(gallery, startIndex)

        binding.navigationCancel.setOnClickListener { finish() }
    }

    /**
     * The page indicator ("2 / 5") is shown only for more than one page; the caption only when
     * the page has one.
     */
    private fun showPage(gallery: List<MediaModule>, position: Int) {
        binding.pageIndicator.visibility = if (gallery.size > 1) View.VISIBLE else View.GONE
        // For example, position 0 in a gallery of 3 shows "1 / 3".
        binding.pageIndicator.text = "${position + 1} / ${gallery.size}"
        // When the module has no caption of its own, the text of its image is used.
        val caption = gallery[position].caption ?: gallery[position].image.text
        if (caption != null && caption.text.isNotBlank()) {
            binding.fullscreenGalleryTitleUnderImage.setParagraph(caption)
            binding.fullscreenGalleryTitleUnderImage.visibility = View.VISIBLE
        } else {
            binding.fullscreenGalleryTitleUnderImage.visibility = View.GONE
        }
    }

    companion object {
        /**
         * These keys are shared by open, which writes the extras, and onCreate, which reads them.
         */
        private const val EXTRA_GALLERY = "gallery"
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_KILKAYA = "kilkaya"

        /**
         * Shows a single image.
         */
        fun open(context: Context, mediaModule: MediaModule) =
            open(context, listOf(mediaModule), mediaModule, null)

        /**
         * Shows the whole gallery, starting at mediaModule; its statistics go with a video that
         * is opened from here.
         */
        fun open(context: Context, gallery: List<MediaModule>, mediaModule: MediaModule, statistics: Statistics?) {
            val intent = Intent(context, FullscreenPhotoActivity::class.java)
            intent.putExtra(EXTRA_GALLERY, Json.encodeToString(ListSerializer(MediaModule.serializer()), gallery))
            // indexOf returns -1 when the module is not in the list, so the gallery then opens at
            // its first page.
            intent.putExtra(EXTRA_INDEX, gallery.indexOf(mediaModule).coerceAtLeast(0))
            // The map is copied into a HashMap, which is Serializable and can be stored as an
            // intent extra. When statistics or its map is null, no extra is written.
            statistics?.kilkaya?.let { intent.putExtra(EXTRA_KILKAYA, HashMap(it)) }
            context.startActivity(intent)
        }
    }
}
