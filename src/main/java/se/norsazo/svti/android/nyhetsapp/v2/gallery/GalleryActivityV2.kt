/*
 * Shows a vertical, themed list of media modules passed in by intent, one video or image section
 * per module with a spacer after each. open() packs the module list, a selected id and a
 * statistics map into extras, and onCreate reads them back once the toolbar and list are set up.
 * Video taps stop the inline player and hand the module to the router. Image taps open the
 * fullscreen viewer over the whole list. Colours come from the colour service, applied at creation
 * and again on every resume.
 */
package se.norsazo.svti.android.nyhetsapp.v2.gallery

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityGalleryBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.mapper.ImageModuleCallback
import se.norsazo.svti.android.nyhetsapp.mapper.VideoModuleCallback
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ImageSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.VideoSection
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import unnamed.applyThemeOnSystemBars
import unnamed.styledTitle
import viewmodels.MediaModule
import viewmodels.Statistics

class GalleryActivityV2 : AppCompatActivity(), DIAware, VideoModuleCallback, ImageModuleCallback {

    override val di: DI by closestDI()
    val colorService: IColorService by instance()
    /**
     * setupRecyclerView replaces this adapter, so items must be added only after that call or they
     * land in a discarded adapter.
     */
    private var articleAdapter = GroupieAdapter()
    val preferenceManager: IPreferenceManager by instance()

    val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()

    private val helixVideoTracking: HelixVideoTracking by instance()
    /**
     * Lazy, so the router is built with this activity only on the first video tap.
     */
    private val router: IRouter by lazy { di.direct.instance(arg = RouterParams(this)) }

    private lateinit var binding: ActivityGalleryBinding
    /**
     * Read at click time by every Statistics the section callbacks build. It stays null if the
     * extra is missing or is not a HashMap.
     */
    var kilkayaStatistics: Map<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        // Must run before items are added, because it swaps in a fresh adapter.
        setupRecyclerView()
        // The extra must be present, as open() always puts it.
        val items = intent.getSerializableExtra(EXTRA_MEDIA_LIST) as ArrayList<MediaModule>
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_MEDIA_ID)
        }
        kilkayaStatistics = intent.getSerializableExtra(EXTRA_IMAGE_KILKAYA) as? HashMap<String, String>
        // Each module adds two adapter items, a section and a spacer, so three modules give six
        // items.
        items.forEach { mediaModule ->
            mediaModule.video?.let {
                articleAdapter.add(VideoSection(mediaModule, videoPlayerCoordinator, { mediaModule ->
                    videoModuleClicked(mediaModule, Statistics(kilkaya = kilkayaStatistics))
                },
                    true, colorService = colorService
                ))
            } ?: run {
                articleAdapter.add(ImageSection(mediaModule, colorService = colorService)
                    { videoParam -> // Static Picture must have a click to group
                        galleryClicked(items, videoParam, Statistics(kilkaya = kilkayaStatistics))
                    })
            }

            articleAdapter.add(ParagraphSpaceItem(4f, colorService = colorService))
        }
        applyRelevantColor()
    }

    /**
     * Reads each colour by key from the colour service, so calling it again repaints with the
     * service's current values.
     */
    private fun applyRelevantColor() {
        applyThemeOnSystemBars(colorService, isDarkMode(preferenceManager))
        binding.galleryRecycler.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.toolbar.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.appbar.setBackgroundColor(colorService.getColor("primaryDivider"))
        binding.snackBarText.setTextColor(colorService.getColor("primaryIconText"))

        // SRC_ATOP keeps the icon's shape and transparency but paints it in the given colour. It
        // is skipped when the toolbar has no navigation icon.
        binding.toolbar.navigationIcon?.setColorFilter(colorService.getColor("primaryIconText"), PorterDuff.Mode.SRC_ATOP)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Treats the toolbar's up arrow as a back press.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.galleryRecycler).apply {
            layoutManager = LinearLayoutManager(this@GalleryActivityV2)
            articleAdapter = GroupieAdapter()
            adapter = articleAdapter
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // Flags are OR-combined to show the home area, the up arrow and the title together.
        supportActionBar?.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_HOME or
                ActionBar.DISPLAY_HOME_AS_UP or
                ActionBar.DISPLAY_SHOW_TITLE)
        supportActionBar?.styledTitle("Bildgalleri", colorService.getColor("primaryIconText"))
        supportActionBar?.setHomeActionContentDescription(R.string.cd_navigate_back)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the colours and the dark-mode preference, so changes made while paused show on
        // return.
        applyRelevantColor()
    }

    override fun videoModuleClicked(mediaModule: MediaModule, statistics: Statistics) {
        // Stops inline playback before leaving, with canResume false so it does not pick up again.
        videoPlayerCoordinator.stopPlayer(canResume = false)
        // Starts the first-frame timer as a non-autoplay start before routing.
        helixVideoTracking.setTimeToFirstFrameStartTime(autoPlay = false)
        router.route(mediaModule, statistics.kilkaya)
    }

    override fun galleryClicked(gallery: List<MediaModule>, mediaModule: MediaModule, statistics: Statistics) {
        // An empty gallery opens nothing.
        if (gallery.isNotEmpty())
            FullscreenPhotoActivity.open(this, gallery, mediaModule, statistics)
    }

    companion object {

        private const val EXTRA_MEDIA_LIST = "media"
        private const val EXTRA_MEDIA_ID = "id"
        private const val EXTRA_IMAGE_KILKAYA = "kilkaya"

        fun open(
            context: Context,
            mediaList: List<MediaModule>,
            selectedId: String,
            kilkayaStatistics: Map<String, String>? = null
        ) {
            val intent = Intent(context, GalleryActivityV2::class.java)
            intent.putExtra(EXTRA_MEDIA_ID, selectedId)
            // Copied into an ArrayList so the list goes into the intent as a Serializable extra.
            intent.putExtra(EXTRA_MEDIA_LIST, ArrayList<MediaModule>().apply { addAll(mediaList) })
            // orEmpty turns a null map into an empty HashMap, so the receiving activity sees an
            // empty map rather than null.
            intent.putExtra(EXTRA_IMAGE_KILKAYA, HashMap(kilkayaStatistics.orEmpty()))
            context.startActivity(intent)
        }
    }
}
