/*
 * Builds a media route button and lets the Cast framework set it up for cast devices, returning a
 * new button for each context passed.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.Context

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory

object CastButtonCreator : (Context) -> MediaRouteButton {
    override fun invoke(context: Context): MediaRouteButton {
        val mediaRouteButton = MediaRouteButton(context)
        CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
        return mediaRouteButton
    }
}
