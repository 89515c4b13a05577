/*
 * Carries out navigation requested by article-detail content. It adds fragments through the
 * optional fragment manager, launches activities and browser intents through the optional context,
 * and hides or shows the ContentActivity toolbar around the user input form. Most actions silently
 * do nothing when the context or fragment manager they need is null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import java.lang.ref.WeakReference

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.data.MediaModule
import se.norsazo.svti.android.nyhetsapp.v2.data.StatisticsBundles
import se.norsazo.svti.android.nyhetsapp.v2.gallery.FullscreenGalleryActivityV2
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.FullscreenVideoPlayerActivity
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking
import se.norsazo.svti.android.nyhetsapp.view.fragment.PinnedPostFragment

class ContentRouter(val context: Context?, private val fragmentManager: FragmentManager?,
                    private val helixVideoTracking: HelixVideoTracking) : IContentRouter {
    /**
     * The form is held weakly so the router does not keep a removed form alive; if it has been
     * collected, hideUserInputFragment removes nothing.
     */
    private var userInputFragment: WeakReference<LivestreamUserInputForm?>? = null

    override fun showUserInputFragment(streamId: String) {
        val userInputForm = LivestreamUserInputForm(streamId)
        // The form goes into mainContentContainer and onto the back stack under UserInput, so Back
        // also pops it, while pinned posts use fragmentContainer instead.
        fragmentManager?.beginTransaction()?.add(R.id.mainContentContainer, userInputForm, "UserInput")
                ?.addToBackStack("UserInput")?.commit()
        userInputFragment = WeakReference(userInputForm)
        (context as? ContentActivity)?.hideToolBar()
    }

    /**
     * The toolbar is shown again even when no fragment was found to remove.
     */
    override fun hideUserInputFragment() {
        userInputFragment?.get()?.let { fragment ->
            fragmentManager?.beginTransaction()
                ?.remove(fragment)
                ?.commit()
        }
        (context as? ContentActivity)?.showToolBar()
    }

    override fun openBrowser(url: String) {
        context?.let { ctx ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            ctx.startActivity(intent)
        }
    }

    override fun openVideoModule(mediaModule: MediaModule, statistics: StatisticsBundles) {
        // The time-to-first-frame start time is set just before the player opens, and only the
        // kilkaya statistics are passed on.
        helixVideoTracking.setTimeToFirstFrameStartTime(false)
        FullscreenVideoPlayerActivity.open(context, mediaModule, statistics.kilkaya, true)
    }

    override fun openGallery(gallery: List<MediaModule>, mediaModule: MediaModule, statistics: StatisticsBundles) {
        // An empty gallery or a null context opens nothing.
        if (gallery.isNotEmpty()) {
            context?.let {
                FullscreenGalleryActivityV2.open(it, gallery, mediaModule, statistics)
            }
        }
    }

    override fun openArticle(url: String) {
        context?.let { ContentActivity.open(it, url) }
    }

    override fun showPinnedPosts(streamId: String) {
        showFragment(PinnedPostFragment.newInstance(streamId), "PinnedPostFragment")
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        fragmentManager?.beginTransaction()
            ?.add(R.id.fragmentContainer, fragment, tag)
            ?.addToBackStack(tag)
            ?.commit()
    }
}
