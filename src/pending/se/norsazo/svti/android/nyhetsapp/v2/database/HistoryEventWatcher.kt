/*
 * Listens on the default EventBus for article-read events and records each one in two places: a
 * read mark in preferences keyed by the article path, and a history entry in the repository.
 * Registration happens at construction, so events are delivered as soon as an instance exists.
 */
package se.norsazo.svti.android.nyhetsapp.v2.database

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import se.norsazo.svti.android.nyhetsapp.events.EventArticleRead
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class HistoryEventWatcher constructor(
    val preferenceManager: IPreferenceManager,
    private val historyRepository: IHistoryRepository
) : IHistoryEventWatcher {

    init {
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onArticleOpened(event: EventArticleRead) {
        preferenceManager.markArticleRead(event.path)
        historyRepository.saveArticle(event.articleId, event.title, event.path, event.imageUrl)
    }
}
