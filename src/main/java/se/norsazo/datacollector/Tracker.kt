/*
 * Collects app analytics events, builds event records from them and passes them to a connector, or
 * only logs them when dry run is on. The tracker keeps two mutable models: a client model, rebuilt
 * whenever the shared event bus delivers a session event to handleEvents, and a product model,
 * replaced by each trackView with the current view id and type. Most track methods first call
 * sessionHandler.sessionUpdate so session state is current, then funnel into send or sendVideo,
 * which append a consent value. User consent decides whether preferences persist or live in
 * memory, and snapshot requests carry the view fields across through a string map.
 */
package se.norsazo.datacollector

import android.app.Activity
import java.time.Instant
import se.norsazo.data.model.Client
import se.norsazo.data.model.Content
import se.norsazo.data.model.EventValue
import se.norsazo.data.model.Product
import se.norsazo.data.model.VideoEvent
import se.norsazo.datacollector.connector.Connector
import se.norsazo.datacollector.connector.ConnectorProvider
import se.norsazo.datacollector.events.Dispatcher
import se.norsazo.datacollector.events.Event
import se.norsazo.datacollector.events.NewSessionEvent
import se.norsazo.datacollector.events.RestoreSnapshotRequest
import se.norsazo.datacollector.events.SessionEndedEvent
import se.norsazo.datacollector.events.SessionRestoredEvent
import se.norsazo.datacollector.events.SimpleDispatcher
import se.norsazo.datacollector.events.TakeSnapshotRequest
import se.norsazo.datacollector.model.Device
import se.norsazo.datacollector.model.IPreferences
import se.norsazo.datacollector.model.InMemoryPreferences
import se.norsazo.datacollector.model.Preferences
import se.norsazo.datacollector.session.ScreenOffDetector
import se.norsazo.datacollector.session.Session
import se.norsazo.datacollector.session.SessionHandler
import se.norsazo.datacollector.utils.AndroidLogger
import se.norsazo.datacollector.utils.Logger
import se.norsazo.datacollector.utils.ReferrerHandler
import se.norsazo.datacollector.utils.Sampler
import se.norsazo.datacollector.utils.SystemTime
import se.norsazo.datacollector.utils.TimeSource
import se.norsazo.datacollector.utils.WebViewHelper

/**
 * All setup happens in init, whose order matters: preferences must exist before anything reads
 * clientId, and the bus subscription must exist before the first session update.
 */
class Tracker(
    private val config: TrackerConfig
) {

    /**
     * Backing field for client; stays null until the client getter builds it or a session event
     * assigns a rebuilt model.
     */
    private var _client: Client? = null
    /**
     * Current product model; most track methods return without sending anything while it is null.
     */
    private var product: Product? = null
    /**
     * Pending values merged into the next trackView and then cleared; a value passed to that call
     * with the same key wins.
     */
    private var eventValuesForNextview: List<CustomEventValue>? = null
    /**
     * Stored referrer used only when trackView gets no explicit referrer; it is cleared whenever
     * trackView consumes any referrer.
     */
    private var referrerForNextView: Referrer? = null
    /**
     * Kept so that client models rebuilt on session events and snapshot restores carry the
     * experiments too.
     */
    private var experiments: List<Experiment>? = null
    /**
     * A var because updateUserConsent swaps it between persistent and in-memory storage; clientId
     * is read from whichever instance is current.
     */
    private var preferences: IPreferences
    /**
     * When true, events are still built and logged but never handed to the connector.
     */
    private var dryRun: Boolean

    private val timeSource: TimeSource
    /**
     * The same dispatcher is handed to ScreenOffDetector and SessionHandler, so the session events
     * they publish reach handleEvents.
     */
    private val eventBus: Dispatcher = SimpleDispatcher
    /**
     * AndroidLogger is configured in place through apply, setting its remote logger and enabling
     * it at the configured level.
     */
    val log: Logger
    private var device: Device

    /**
     * The connector property reads through this provider on every access instead of caching a
     * connector.
     */
    private val _connectorProvider: ConnectorProvider

    private val sessionHandler: SessionHandler
    private val referrerHandler = ReferrerHandler()

    /**
     * Built from clientId, which reads preferences, so preferences must already be assigned when
     * this line runs.
     */
    private val sampler: Sampler
    /**
     * Types reserved for the dedicated methods below; track rejects any of them, so
     * NonInteraction, for example, can only be sent through trackNonInteractive or the session
     * report.
     */
    private val protectedTypes = arrayListOf(
        EventType.View.value, EventType.Video.value, EventType.Click.value,
        EventType.HeartBeat.value, EventType.NonInteraction.value
    )

    /**
     * Both JSON handlers are given this tracker while init is still running; trackGeneric and
     * trackVideoGeneric delegate to them.
     */
    private val jsonEvent: JsonEvent
    private val jsonVideoEvent: JsonVideoEvent

    init {
        timeSource = SystemTime()
        // With consent, data is kept in Preferences backed by the context; without it, an
        // InMemoryPreferences instance holds the data instead.
        preferences = if (config.userConsent) {
            Preferences(config.context)
        } else {
            InMemoryPreferences()
        }
        dryRun = config.dryRun
        device = Device(config)

        log = AndroidLogger.apply {
            remoteLogger = config.remoteLogger
            enable(true, config.logLevel)
        }

        _connectorProvider = ConnectorProvider(config, log)

        // Initial product model built from the config; trackView and restoreSnapshot later replace
        // it.
        product = se.norsazo.datacollector.model.Product(config, log).getModel()

        // The detector is given the shared event bus, the same one the session handler below
        // publishes on.
        ScreenOffDetector(
            context = config.context,
            eventBus = eventBus,
            log = log
        )
            .register()

        // Without consent, any data held by the chosen preferences is cleared before
        // SessionHandler is built on it.
        if (!config.userConsent) {
            preferences.clearAllData()
        }

        sessionHandler = SessionHandler(preferences, eventBus, log, config.sessionLength, timeSource)
        // Subscribes by event name; handleEvents then dispatches on the event's class.
        eventBus.subscribe(
            listOf(
                "new_session",
                "session_restored",
                "session_ended",
                "take_snapshot",
                "restore_snapshot"
            )
        ) { handleEvents(it) }


        sampler = Sampler(clientId, config.debug, log)
        jsonEvent = JsonEvent(this, log)
        jsonVideoEvent = JsonVideoEvent(this, log)

        // Runs the Init session update before the constructor returns, so session and client state
        // are settled first. The subscription above must already be in place, or a session event it
        // publishes would reach no handler.
        sessionHandler.sessionUpdate(InternalConstants.Event.Init)

        log.debug(TAG, config.toString())
    }

    /**
     * The first read without an assigned model builds a client with session number 1 and the
     * configured active user token.
     */
    private var client: Client
        get() {
            if (_client == null) {
                _client = se.norsazo.datacollector.model.Client().getModel(
                    device.model, 1, token = config.activeUserToken, clientId = clientId
                )
            }
            return _client!!
        }
        set(value) {
            _client = value
        }

    /**
     * Re-read from the provider on each use, so updateServerBaseUrl and sends act on whatever the
     * provider currently holds.
     */
    private val connector: Connector
        get() {
            return _connectorProvider.connector
        }

    /**
     * Routes bus events: snapshot requests read or fill the product fields, and session events
     * rebuild the client. Any other event class is ignored.
     */
    private fun handleEvents(event: Event) {
        when (event) {
            is TakeSnapshotRequest -> makeSnapshot(event)
            is NewSessionEvent -> sessionStarted(event.sessionNumber, event.timeSinceLastSession)
            is SessionRestoredEvent -> sessionRestored(event.sessionNumber, event.timeSinceLastSession)
            is SessionEndedEvent -> sessionEnd(event.session, event.timeInBackground)
            is RestoreSnapshotRequest -> restoreSnapshot(event)
            else -> Unit
        }
    }

    fun updateServerBaseUrl(baseUrl: String) {
        connector.updateUrl(baseUrl)
    }

    /**
     * The client id is read before clearing so that withdrawing consent keeps the same id in the
     * new in-memory preferences. Config is updated before the tracking call, so the consent value
     * appended in send already reflects the new choice. Example: updateUserConsent(false) clears
     * data, keeps the id and sends type "custom", name "consent-deny", with consent "false".
     * "custom" is not a protected type, so the require in track passes.
     */
    fun updateUserConsent(userConsent: Boolean) {
        val existingClientId = preferences.clientId
        if (!userConsent) {
            preferences.clearAllData()
        }
        config.userConsent = userConsent
        preferences = if (config.userConsent) Preferences(config.context) else InMemoryPreferences(existingClientId)
        track("custom", if (userConsent) "consent-accept" else "consent-deny")
    }

    /**
     * When includeProduct is false, only the client is added to the URL.
     */
    fun appendToUrl(url: String, includeProduct: Boolean = true): String {
        return WebViewHelper.appendTrackerToUrl(url, client, if (includeProduct) product else null)
    }

    fun extractReferrer(activity: Activity): Referrer {
        return referrerHandler.getReferrer(activity)
    }

    fun setActiveUserToken(token: String) {
        // Replaces the client model with one carrying the given user token; reading client here
        // may first build it lazily.
        client = se.norsazo.datacollector.model.Client().updateUserId(client, token, clientId)
    }

    fun clearActiveUserToken() {
        // Clearing uses the same update path with an empty token string.
        client = se.norsazo.datacollector.model.Client().updateUserId(client, "", clientId)
    }

    /**
     * Stores the list as well as updating the client, so later session rebuilds keep the
     * experiments.
     */
    fun setExperiments(value: List<Experiment>?) {
        experiments = value
        client = se.norsazo.datacollector.model.Client().updateExperiments(client, experiments, clientId)
    }

    /**
     * Not cached: it always reflects the current preferences, including after updateUserConsent
     * replaces them.
     */
    val clientId: String
        get() {
            return preferences.clientId
        }

    /**
     * Sends a heartbeat only when the session reports one pending, stamped with the session's last
     * keep-alive time. sendVideo also calls this after every video event.
     */
    fun heartbeat() {
        sessionHandler.sessionUpdate(InternalConstants.Event.KeepAlive)
        val session = sessionHandler.session
        if (session != null) {
            if (session.pendingHeartbeat()) {
                val time = session.lastKeepAlive!!
                trackHeartbeat(time, false)
            }
        }
    }

    @Deprecated("lifecycle stats is no longer supported")
    fun inForeground() {
        // Does nothing unless lifecycle events are enabled in the config.
        if (config.enableLifecycleEvents) {
            sessionHandler.sessionUpdate(InternalConstants.Event.InForeground)
        }
    }

    @Deprecated("lifecycle stats is no longer supported")
    fun inBackground() {
        if (config.enableLifecycleEvents) {
            sessionHandler.sessionUpdate(InternalConstants.Event.InBackground)
        }
    }

    /**
     * Rebuilds the client from the restored session number and restores view fields from the keys
     * written by makeSnapshot. Missing "ssvi" or "ssvt" become empty strings, while missing
     * previous-view keys are passed as null.
     */
    private fun restoreSnapshot(event: RestoreSnapshotRequest) {
        client = se.norsazo.datacollector.model.Client().getModel(
            device.model, sessionNumber = event.sessionNumber,
            timeSinceLastSession = event.timeSinceLastSession, experiments = experiments, clientId = clientId
        )

        product = se.norsazo.datacollector.model.Product(config, log).getModel(
            model = product,
            viewId = event.map.getOrElse("ssvi") { "" },
            viewType = event.map.getOrElse("ssvt") { "" },
            previousViewId = event.map.get("sspvi"),
            previousViewType = event.map.get("sspvt")
        )

        log.debug(TAG, "Snapshot restored.")
    }

    /**
     * Writes only non-empty view fields into the request's map, so restoreSnapshot sees missing
     * keys for the empty ones. With no product, the map is left untouched.
     */
    private fun makeSnapshot(event: TakeSnapshotRequest) {
        product?.let {
            if (!it.viewId.isNullOrEmpty()) {
                event.map["ssvi"] = it.viewId!!
            }

            if (!it.viewType.isNullOrEmpty()) {
                event.map["ssvt"] = it.viewType!!
            }

            if (!it.previousViewId.isNullOrEmpty()) {
                event.map["sspvi"] = it.previousViewId!!
            }

            if (!it.previousViewType.isNullOrEmpty()) {
                event.map["sspvt"] = it.previousViewType!!
            }
        }
    }

    /**
     * Same rebuild as sessionStarted, but it doesn't save the app start time.
     */
    private fun sessionRestored(sessionNumber: Int, timeSinceLastSession: Long) {
        client = se.norsazo.datacollector.model.Client().getModel(
            device.model, sessionNumber = sessionNumber, timeSinceLastSession = timeSinceLastSession,
            experiments = experiments, clientId = clientId
        )
        log.debug(
            TAG, "Session restored. " +
                    "sessionNumber=${client.sessionCount} " +
                    "sinceLast=${client.minutesSinceLastSession} " +
                    "id=${client.id} " +
                    ""
        )
    }


    private fun sessionStarted(sessionNumber: Int, timeSinceLastSession: Long) {
        client = se.norsazo.datacollector.model.Client().getModel(
            device.model, sessionNumber = sessionNumber, timeSinceLastSession = timeSinceLastSession,
            experiments = experiments, clientId = clientId
        )
        log.debug(
            TAG, "Session started " +
                    "sessionNumber=${client.sessionCount} " +
                    "sinceLast=${client.minutesSinceLastSession} " +
                    "id=${client.id} " +
                    " product:{" +
                    "name: ${product?.name} " +
                    "version: ${product?.version}" +
                    "} " +
                    ""
        )

        // The saved start time is later reported as "a_s" in the session report built by
        // sessionEnd.
        if (sampler.isEnabled(1) && config.enableLifecycleEvents) {
            preferences.saveAppStarted(sessionHandler.appStartedTimestamp)
        }
    }

    private fun sessionEnd(session: Session, timeInBackground: Long) {
        // Logs the session count of the client as it stands when the session ends; no client
        // rebuild happens here.
        log.debug(
            TAG, "Session ended. " +
                    "sessionNumber=${client.sessionCount} " +
                    ""
        )

        // A backfilled heartbeat passes isBackfill true, so trackHeartbeat makes no sessionUpdate
        // call for the ending session.
        if (session.backfillHeartbeat() && session.lastKeepAlive != null) {
            val time = session.lastKeepAlive!!
            trackHeartbeat(time, true)
        }

        val length = session.sessionLength()
        // Sends a report only for a positive session length, with lifecycle events enabled, the
        // sampler check passing and a product present. It is stamped with the session's last
        // activity time rather than the current time.
        if (length > 0 && sampler.isEnabled(1) && config.enableLifecycleEvents && product != null) {
            val eventValues = mutableListOf<EventValue>().apply {
                add(EventValue.Builder().key("s_bg_t").numericValue(timeInBackground.toDouble()).build())
                add(EventValue.Builder().key("s_t").numericValue(length.toDouble()).build())
                add(EventValue.Builder().key("a_fi").numericValue(device.firstInstall.toDouble()).build())
                add(EventValue.Builder().key("a_lu").numericValue(device.lastUpdate.toDouble()).build())
                add(EventValue.Builder().key("a_s").numericValue(preferences.appStarted.toDouble()).build())
            }
            send(
                eventName = "sessionreport",
                type = EventType.NonInteraction.value,
                timeStamp = session.lastActive(),
                product = product!!,
                eventValues = eventValues
            )
        }
    }

    @Deprecated(
        "click can be both navigation (opening new view) or one-view-navigation (doing something within existing view)",
        ReplaceWith("trackSvtPlayListClick(contentId = contentId, contentType = contentType, listId = listId, listType = listType, " +
            "listIndex = listIndex, listItemIndex = listItemIndex, eventType = EventType.Navigation, customEventValues = *customEventValues)")
    )
    fun trackSvtPlayListClick(
        contentId: String? = "",
        contentType: String? = "",
        listId: String,
        listType: String,
        listIndex: Int,
        listItemIndex: Int,
        vararg customEventValues: CustomEventValue
    ) {
        // Naming eventType selects the second overload, which also supplies the default eventName
        // "svtplay-list-tracking".
        return trackSvtPlayListClick(
            contentId = contentId,
            contentType = contentType,
            listId = listId,
            listType = listType,
            listIndex = listIndex,
            listItemIndex = listItemIndex,
            eventType = EventType.Navigation,
            customEventValues = *customEventValues
        )
    }

    fun trackSvtPlayListClick(
        contentId: String? = "",
        contentType: String? = "",
        listId: String,
        listType: String,
        listIndex: Int,
        listItemIndex: Int,
        eventName: String = "svtplay-list-tracking",
        eventType: EventType,
        vararg customEventValues: CustomEventValue
    ) {
        // Returns before updating the session, so a missing product leaves session state
        // untouched.
        if (product == null) return

        sessionHandler.sessionUpdate(InternalConstants.Event.Track)
        val content = content(contentId, contentType)

        // Caller values come first, then the four list fields; the list index and item index are
        // sent as numeric values.
        val finalList = mutableListOf<CustomEventValue>().apply {
            addAll(customEventValues)
            add(CustomEventValue("listID", listId))
            add(CustomEventValue("listType", listType))
            add(CustomEventValue("listIndex", numericValue = listIndex.toDouble()))
            add(CustomEventValue("listItemIndex", numericValue = listItemIndex.toDouble()))
        }

        send(
            eventName = eventName,
            type = eventType.value,
            timeStamp = timeSource.currentTimeMillis(),
            product = product!!,
            content = content,
            eventValues = finalList.map { it.toProto() }
        )
    }

    fun trackClick(
        name: String,
        contentId: String? = null,
        contentType: String? = null,
        vararg customEventValues: CustomEventValue
    ) {
        // With no product, the click is dropped before any session update.
        if (product == null) return

        sessionHandler.sessionUpdate(InternalConstants.Event.Track)
        val type = EventType.Click.value
        val content = content(contentId, contentType)

        send(
            eventName = name,
            type = type,
            product = product!!,
            content = content,
            eventValues = customEventValues.map { it.toProto() }
        )
    }

    // Convenience method if none of optional parameters are required.
    fun trackView(name: String, viewId: String, viewType: String) {
        trackView(
            name = name,
            contentId = null,
            contentType = null,
            viewId = viewId,
            viewType = viewType,
            referrer = null
        )
    }

    /**
     * The product model is replaced with the new view id and type before sending, and the event
     * uses that updated model. Both pending next-view values and the stored referrer are consumed
     * here.
     */
    fun trackView(
        name: String,
        contentId: String? = null,
        contentType: String? = null,
        viewId: String,
        viewType: String,
        referrer: Referrer? = null,
        vararg customValues: CustomEventValue
    ) {
        sessionHandler.sessionUpdate(InternalConstants.Event.Track)

        product = se.norsazo.datacollector.model.Product(config, log).getModel(product, viewId, viewType)

        // An explicit referrer takes precedence, but the stored one is still cleared in that case
        // because the local value is non-null.
        val referrerForNextView = referrer ?: this.referrerForNextView

        val modelReferrer = if (referrerForNextView != null) {
            this.referrerForNextView = null
            referrerHandler.convertTo(referrerForNextView)
        } else {
            null
        }

        val finalEventValues: MutableMap<String, CustomEventValue> = mutableMapOf()
        // Keyed merge: pending [a=1, b=2] with customValues [b=3] sends a=1 and b=3. Within one
        // list, a later duplicate key overwrites an earlier one.
        eventValuesForNextview?.let { pending ->
            val pendingByKey = pending.map { it.key to it }.toMap()
            finalEventValues.putAll(pendingByKey)
        }
        customValues.forEach { it ->
            finalEventValues[it.key] = it
        }
        eventValuesForNextview = null


        val type = EventType.View.value
        val content = content(contentId, contentType)

        send(
            eventName = name,
            type = type,
            product = product!!,
            content = content,
            eventValues = finalEventValues.entries.map { it.value.toProto() },
            referrer = modelReferrer
        )
    }

    /**
     * Unlike the other track methods, the session is updated before the product check, so it is
     * updated even when nothing is sent.
     */
    fun trackNonInteractive(
        name: String,
        vararg customValues: CustomEventValue
    ) {
        sessionHandler.sessionUpdate(InternalConstants.Event.NonInteractive)

        if (product == null) return
        val type = EventType.NonInteraction.value

        send(
            eventName = name,
            type = type,
            client = client,
            product = product!!,
            eventValues = customValues.map { it.toProto() }
        )
    }

    /**
     * Non-backfill heartbeats count as a Track session update; backfills sent during session end
     * skip it.
     */
    private fun trackHeartbeat(timeStamp: Long, isBackfill: Boolean) {
        if (product == null) return

        if (!isBackfill) {
            sessionHandler.sessionUpdate(InternalConstants.Event.Track)
        }

        send(
            eventName = "heartbeat",
            type = EventType.HeartBeat.value,
            timeStamp = timeStamp,
            client = client,
            product = product!!,
        )
    }


    // Sends an event of a custom type; the reserved built-in types are rejected.
    fun track(
        type: String,
        name: String,
        contentId: String? = null,
        contentType: String? = null,
        vararg customValues: CustomEventValue
    ) {
        // Runs before the product check, so a reserved type throws IllegalArgumentException even
        // when no event would be sent.
        require(!protectedTypes.contains(type)) {
            "type is reserved:$type"
        }

        if (product == null) return

        sessionHandler.sessionUpdate(InternalConstants.Event.Track)
        val content = content(contentId, contentType)

        send(
            eventName = name,
            type = type,
            product = product!!,
            content = content,
            eventValues = customValues.map { it.toProto() }
        )
    }


    internal fun trackVideoStartOrCompletion(
        name: String,
        contentId: String? = null,
        contentType: String? = null,
        vararg eventValues: CustomEventValue
    ) {
        // Video start and completion events go through send, not sendVideo, so they carry the full
        // client and product models.
        if (product == null) return

        sessionHandler.sessionUpdate(InternalConstants.Event.Track)
        val type = EventType.Video.value
        val content = content(contentId, contentType)

        send(
            eventName = name,
            type = type,
            product = product!!,
            content = content,
            eventValues = eventValues.map { it.toProto() }
        )
    }

    /**
     * No session update here; sendVideo ends by calling heartbeat, which updates the session with
     * KeepAlive.
     */
    internal fun trackVideo(
        type: VideoEventType,
        subType: VideoEventSubType? = null,
        currentPositionInMillis: Long,
        playbackId: String,
        contentId: String,
        isLive: Boolean,
        vararg eventValues: CustomEventValue
    ) {
        log.debug(TAG, "trackVideo ${type.value}")
        if (product == null) return
        sendVideo(
            product = product!!,
            type = type,
            subType = subType,
            currentPositionInMillis = currentPositionInMillis,
            playbackId = playbackId,
            contentId = contentId,
            isLive = isLive,
            eventValues = eventValues.map { it.toProto() }
        )
    }


    fun trackGeneric(eventJson: String) {
        jsonEvent.handle(eventJson)
    }

    fun trackVideoGeneric(eventJson: String) {
        jsonVideoEvent.handle(eventJson)
    }


    /**
     * Content is attached only when both id and type are non-empty. For example, id "x" with a
     * null type yields null, and the event goes out without content.
     */
    private fun content(
        contentId: String?,
        contentType: String?
    ): Content? {
        return if (!contentId.isNullOrEmpty() && !contentType.isNullOrEmpty()) {
            Content.Builder()
                .id(contentId)
                .type(contentType)
                .build()
        } else {
            null
        }
    }

    /**
     * Defaults take the current time from timeSource and the current client, which reading
     * this.client may build lazily.
     */
    private fun send(
        eventName: String,
        type: String,
        timeStamp: Long = timeSource.currentTimeMillis(),
        client: Client = this.client,
        product: Product,
        content: Content? = null,
        eventValues: List<EventValue>? = null,
        referrer: se.norsazo.data.model.Referrer? = null
    ) {

        val builder = se.norsazo.data.model.Event.Builder()
            .name(eventName)
            .type(type)
            .client(client)
            .product(product)
            .time(Instant.ofEpochMilli(timeStamp))

        content?.let {
            builder.content = it
        }
        eventValues?.let {
            builder.eventValues(it)
        }
        // The consent value is added after the caller's values, so every event sent through here
        // carries it.
        builder.eventValues.add(
            EventValue.Builder()
                .key("consent")
                .stringValue(config.userConsent.toString())
                .build()
        )

        referrer?.let {
            builder.referrer = it
        }

        val event = builder.build()
        // The full event text is logged only when the logger reports that level enabled.
        if (log.isEnabled(2)) {
            log.debug(TAG, event.toString())
        }

        // Under dry run, the event has still been built and logged above; only the connector call
        // is skipped.
        if (!dryRun) {
            connector.sendEvent(event)
        }
    }

    private fun sendVideo(
        product: Product,
        type: VideoEventType,
        subType: VideoEventSubType? = null,
        currentPositionInMillis: Long,
        playbackId: String,
        contentId: String,
        isLive: Boolean,
        eventValues: List<EventValue>
    ) {
        // The timestamp is taken at send time from the system clock; callers can't supply one.
        val timeStamp = System.currentTimeMillis()
        // Only client and user ids and the product name and platform are copied in, not the whole
        // models.
        val builder = VideoEvent.Builder()
            .type(type.value)
            .clientId(client.id)
            .userId(client.userId)
            .productName(product.name)
            .productPlatform(product.platform)
            .playbackId(playbackId)
            .contentId(contentId)
            .isLive(isLive)
            .currentPosition(currentPositionInMillis)
            .eventValues(eventValues)
            .time(Instant.ofEpochMilli(timeStamp))


        subType?.let {
            builder.subtype(it.value)
        }

        builder.eventValues.add(
            EventValue.Builder()
                .key("consent")
                .stringValue(config.userConsent.toString())
                .build()
        )
        val event = builder.build()

        if (log.isEnabled(2)) {
            log.debug(TAG, event.toString())
        }
        if (!dryRun) {
            connector.sendVideoEvent(event)
        }
        // Runs even under dry run; any heartbeat it sends goes through send, which checks dryRun
        // itself.
        heartbeat()
    }

    fun setEventValuesForNextView(eventValues: List<CustomEventValue>) {
        // Replaces any earlier pending list; trackView consumes it and then clears it.
        this.eventValuesForNextview = eventValues
    }

    fun setReferrerForNextView(referrer: Referrer?) {
        // Passing null clears a stored referrer before trackView uses it.
        this.referrerForNextView = referrer
    }

    companion object {
        private const val TAG = "Tracker"
    }
}
