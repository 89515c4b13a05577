/*
 * Launches activities for a feed, the settings screen and the saved list. Each method returns
 * silently when the stored Context is null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.content.Context
import android.content.Intent

import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity

class FeedActivityRouter(
    val context: Context?
) : IFeedActivityRouter {

    override fun openFeed(feedIdentifier: ContentIdentifier) {
        // Because context is a val, this check smart-casts it to non-null for the call below.
        if (context == null) return

        ContentActivity.open(context, feedIdentifier)
    }

    override fun openSettings() {
        context?.apply {
            val intent = Intent(this, BackBtnWithTitleActivity::class.java)
            // BackBtnWithTitleActivity gets an int extra "fragment" to pick its screen; settings
            // passes 5 and the saved list passes 11.
            intent.putExtra("fragment", 5)
            this.startActivity(intent)
        }
    }

    override fun openSaved() {
        context?.apply {
            val intent = Intent(this, BackBtnWithTitleActivity::class.java)
            intent.putExtra("fragment", 11)
            this.startActivity(intent)
        }
    }
}
