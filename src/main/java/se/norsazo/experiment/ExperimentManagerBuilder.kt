/*
 * Collects the settings for an ExperimentManager through chained setters, each returning the
 * builder itself, and assembles the manager in build. build wraps the Android context in
 * Preferences, which the experiment storage and the bucket provider share. It also gives the
 * service client an OkHttp client bounded by the configured timeout. Context, tracker, project id,
 * platform and version must be set before build, and the rest have defaults.
 */
package se.norsazo.experiment

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import se.norsazo.datacollector.RemoteLogger
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.model.Preferences
import se.norsazo.experiment.abisko.client.AbiskoClient

class ExperimentManagerBuilder {
    companion object {
        /** The system property abisko.url, when set, points both at another server (a local one); read at each use. */
        private const val URL_PROPERTY = "abisko.url"
        val ABISKO_URL_PROD: String get() = System.getProperty(URL_PROPERTY) ?: "https://api.experiments.example/abisko/"
        val ABISKO_URL_STAGE: String get() = System.getProperty(URL_PROPERTY) ?: "https://api.stage.experiments.example/abisko/"
    }

    private var context: Context? = null

    /**
     * The default is 1000 × 60 × 30 = 1,800,000 ms between timed updates; it only matters when
     * updatePeriodically is true.
     */
    private var millisecondsBetweenUpdates: Long = thirtyMinutesInMilliseconds()
    /**
     * The default is 1000 × 60 × 60 × 24 = 86,400,000 ms. After that long without a successful
     * update, the manager returns no experiments.
     */
    private var maxAgeOfDataInMilliseconds: Long = twentyFourHoursInMilliseconds()

    private var projectId: String? = null
    private var platform: String? = null
    private var remoteLogger: RemoteLogger? = null
    private var tracker: Tracker? = null
    private var updatePeriodically: Boolean = false
    /**
     * This reads the property-aware getter once, when the builder is created, so setting
     * abisko.url afterwards does not change this default.
     */
    private var url: String = ABISKO_URL_PROD
    /**
     * Used as OkHttp's call timeout, which bounds the whole request, from connecting to reading
     * the body.
     */
    private var timeoutInMilliseconds: Long = 2000
    private var version: String? = null

    private var shouldSkipUpdatePredicate: ShouldSkipUpdatePredicate = ShouldSkipUpdatePredicate.DEFAULT

    private var clientSideAllocations: Boolean = false

    private fun thirtyMinutesInMilliseconds() = 1000 * 60 * 30L

    private fun twentyFourHoursInMilliseconds() = 1000 * 60 * 60 * 24L

    fun setRemoteLogger(value: RemoteLogger)= apply {
        remoteLogger = value
    }

    fun setShouldSkipUpdatePredicate(value: ShouldSkipUpdatePredicate)= apply {
        shouldSkipUpdatePredicate = value
    }

    fun setContext(context: Context)= apply {
        this.context = context
    }

    fun setProjectId(projectId: String) = apply {
        this.projectId = projectId
    }

    fun setPlatform(platform: String) = apply {
        this.platform = platform
    }

    /**
     * Accepts null, but build rejects a null version.
     */
    fun setVersion(version: String?) = apply {
        this.version = version
    }

    fun setTracker(tracker: Tracker) = apply {
        this.tracker = tracker
    }

    fun setUpdatePeriodically(value: Boolean) = apply {
        this.updatePeriodically = value
    }

    fun setMillisecondsBetweenUpdates(value: Long)= apply {
        millisecondsBetweenUpdates = value
    }

    fun setMaxAgeOfDataInMilliseconds(value: Long)= apply {
        maxAgeOfDataInMilliseconds = value
    }

    fun setAbiskoUrl(url: String) = apply {
        this.url = url
    }

    fun setUseStage() = apply {
        url = ABISKO_URL_STAGE
    }

    fun setUseProduction() = apply {
        url = ABISKO_URL_PROD
    }

    fun setTimeoutInMilliseconds(timeoutInMilliseconds: Long) = apply {
        this.timeoutInMilliseconds = timeoutInMilliseconds
    }

    fun build(): ExperimentManager {
        // Context is dereferenced before the other required values are checked, so a missing
        // context fails with a NullPointerException instead of a message.
        val preferences = Preferences(context!!)

        val timeout = timeoutInMilliseconds

        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()

        val abiskoClient = AbiskoClient(url, okHttpClient)

        // Each missing value throws IllegalArgumentException with the given message, and the later
        // !! uses rely on these checks passing.
        requireNotNull(tracker) { "tracker needs to be set" }
        requireNotNull(projectId) { "projectId needs to be set" }
        requireNotNull(platform) { "platform needs to be set" }
        requireNotNull(version) { "version needs to be set" }
        // The bucket is read once here and handed to the allocator with the project id, so it
        // stays fixed for the life of this manager.
        val bucketProvider = BucketProvider(preferences)
        val experimentStorage = ExperimentStorage(preferences)

        return ExperimentManager(
            projectId!!,
            platform!!,
            version!!,
            experimentStorage,
            abiskoClient,
            tracker!!,
            remoteLogger,
            updatePeriodically,
            millisecondsBetweenUpdates,
            maxAgeOfDataInMilliseconds,
            ClientSideAllocator(projectId!!, bucketProvider.getBucket()),
            shouldSkipUpdatePredicate
        )
    }
}
