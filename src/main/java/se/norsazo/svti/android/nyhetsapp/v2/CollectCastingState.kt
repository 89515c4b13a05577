/*
 * Reports the start of casting to analytics once for each change into casting; repeated states are
 * dropped, and the caller stays suspended while collecting.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import unnamed.getAnalytics

suspend fun VideoActivity.collectCastingState() {
    player.playerState
        .map { it.isCasting }
        .distinctUntilChanged()
        .collect { casting -> if (casting) getAnalytics().startChromecast() }
}
