/*
 * Routes the media session service's lifecycle callbacks through a ServiceLifecycleDispatcher
 * before each super call, so the dispatcher's lifecycle sees create, start and destroy events.
 * Subclasses supply the dispatcher and the player manager.
 */
package se.norsazo.player.service

import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media3.session.MediaSessionService

import se.norsazo.player.PlayerManager

/**
 * Lifecycle aware (PlaybackService) and background/foreground playback.
 */
abstract class PlaybackService : MediaSessionService() {

    abstract val dispatcher: ServiceLifecycleDispatcher

    abstract var playback: PlayerManager

    override fun onCreate() {
        // The dispatcher is read here, so a subclass must have it ready before onCreate runs.
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    /**
     * @suppress
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * @suppress
     */
    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
