/*
 * Keeps a stored set of experiment assignments in step with the remote experiment service and
 * reports the current ones to the tracker. init starts updating, either once on the caller's
 * thread or on a daemon timer, and hands the outcome to a callback that fires at most once. Each
 * update fetches the active list and refreshes stored experiments with their current status. It
 * also allocates a variant on the client for new active ones, writes the merged list back and
 * stamps the update time. Readers get stored experiments only while that time is recent, minus any
 * ejected in this instance.
 */
package se.norsazo.experiment

import java.util.Timer
import java.util.TimerTask

import se.norsazo.datacollector.CustomEventValue
import se.norsazo.datacollector.RemoteLogger
import se.norsazo.datacollector.Tracker
import se.norsazo.experiment.abisko.client.AbiskoClient
import se.norsazo.experiment.abisko.client.experiments.AbiskoExperiment

class ExperimentManager(
    private val projectId: String,
    private val platform: String,
    private val version: String,
    private val experimentStorage: ExperimentStorage,
    private val abiskoClient: AbiskoClient,
    private val tracker: Tracker,
    private val logger: RemoteLogger?,
    private val updatePeriodically: Boolean,
    private val millisecondsBetweenUpdates: Long?,
    private val maxAgeOfDataInMilliseconds: Long,
    private val clientSideAllocator: ClientSideAllocator,
    private val shouldSkipUpdate: ShouldSkipUpdatePredicate
) {

    /**
     * Ejections live only in memory in this instance and are not written to experimentStorage, so
     * they last until the manager is recreated.
     */
    private var ejectedExperiments: MutableSet<ExperimentId> = mutableSetOf()

    private var started = false
    private var lastUpdatedMsSinceEpoch: Long? = null

    /**
     * Held under the instance lock and cleared on first use, so a callback passed to init is
     * invoked at most once, by whichever path reaches it first.
     */
    private var callback: ((Boolean, Exception?) -> Unit)? = null
    fun init(onReadySingleUseCallback: ((Boolean, Exception?) -> Unit)? = null) {
        synchronized(this) { callback = onReadySingleUseCallback }

        // On a later call the update is already running or done, so the new callback gets the
        // current ready() value at once instead of waiting for the next update.
        if (!started) {
            if (updatePeriodically) {
                // A daemon thread won't keep the process alive; the first run has no delay and
                // later runs repeat every millisecondsBetweenUpdates.
                Timer("update-experiments", true)
                    .schedule(
                        object : TimerTask() {
                            override fun run() {
                                updateExperiments()
                            }
                        },
                        0,
                        millisecondsBetweenUpdates ?: 0L
                    )
            } else {
                // Runs the network fetch on the calling thread, so init blocks until the update
                // finishes.
                updateExperiments()
            }
        } else {
            invokeSingleUseCallback(ready(), null)
        }

        started = true
    }

    fun useStage() {
        abiskoClient.url = ExperimentManagerBuilder.ABISKO_URL_STAGE
    }

    fun useProd() {
        abiskoClient.url = ExperimentManagerBuilder.ABISKO_URL_PROD
    }

    fun getExperiments(): AbiskoClient.AbiskoResponse {
        return abiskoClient.getExperiments(projectId, platform, version)
    }

    fun updateExperiments() {
        try {
            // A skipped update leaves the stored data and timestamp as they are and does not
            // invoke the callback.
            if (shouldSkipUpdate.get()) {
                tracker.trackNonInteractive("experiments-update-skip")
                return
            }

            logger?.log(4, "updating experiments", null)
            val abiskoResponse = abiskoClient.getExperiments(projectId, platform, version)
            // A missing response or a null experiment list counts as a failure and is reported
            // with whatever exception the client returned, which may be null.
            val experimentsFromAbisko = abiskoResponse.response?.activeExperiments
                ?: return handleFailure(abiskoResponse.exception)

            val persistedExperiments = experimentStorage.getExperiments()
            val updatedPersistedExperiments =
                getPersistedExperimentsUpdatedWithCurrentStatus(experimentsFromAbisko, persistedExperiments)
            val newExperiments = getNewExperimentsWithAllocatedVariant(experimentsFromAbisko, persistedExperiments)
            // Example: the service returns A active, B inactive and C active, and storage holds A
            // and D. The written list is A with its status refreshed plus C with an allocated
            // variant. B is skipped as inactive and new, and D is dropped because the service no
            // longer lists it.
            persistExperiments(updatedPersistedExperiments + newExperiments)
            // Set only after a successful write, so ready() and hasFreshData() reflect the last
            // complete update.
            lastUpdatedMsSinceEpoch = System.currentTimeMillis()
            invokeSingleUseCallback(true, null)
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    private fun handleFailure(exception: Exception?) {
        tracker.trackNonInteractive(
            "experiments-update-failure",
            *arrayOf(CustomEventValue("exception", exception?.message))
        )
        logger?.log(6, "failure when updating experiments: ${exception?.localizedMessage}", exception)
        invokeSingleUseCallback(false, exception)
    }

    private fun invokeSingleUseCallback(ready: Boolean, exception: Exception?) {
        // The callback is swapped out under the lock but invoked outside it, so it never runs
        // while the lock is held.
        val singleUse = synchronized(this) { callback.also { callback = null } }
        singleUse?.invoke(ready, exception)
    }

    /**
     * Keeps only stored experiments the service still returns, each copied with the service's
     * active flag; stored entries missing from the response are left out.
     */
    private fun getPersistedExperimentsUpdatedWithCurrentStatus(
        experimentsFromAbisko: List<AbiskoExperiment>,
        experimentIdToPersistedExperiment: Map<ExperimentId, Experiment>
    ): List<Experiment> {
        return experimentsFromAbisko
            .filter { experimentIdToPersistedExperiment[it.experimentSlug] != null }
            .map { experimentIdToPersistedExperiment[it.experimentSlug]!!.copy(isActive = it.isActive()) }
    }

    private fun getNewExperimentsWithAllocatedVariant(
        experimentsFromAbisko: List<AbiskoExperiment>,
        experimentIdToExperiment: Map<ExperimentId, Experiment>
    ): List<Experiment> =
        experimentsFromAbisko
            .filter { experimentIsNew(experimentIdToExperiment, it) }
            .filter { it.isActive() }
            .mapNotNull { experiment ->
                clientSideAllocator.allocateVariantOnClient(experiment)
            }

    private fun experimentIsNew(experimentIdToExperiment: Map<ExperimentId, Experiment>, experiment: AbiskoExperiment) =
        experimentIdToExperiment[experiment.experimentSlug] == null

    private fun persistExperiments(experimentsToPersist: List<Experiment>) {
        experimentStorage.writeExperiments(experimentsToPersist)
    }

    fun getActiveExperimentsKeyedOnExperimentId(): Map<ExperimentId, Experiment> {
        // The tracker gets every active, non-ejected experiment, including those with no variant,
        // while the caller gets only those with a variant assigned.
        return if (hasFreshData()) {
            experimentStorage.getExperiments()
                .filter { (_, experiment) ->
                    experiment.isActive && !ejectedExperiments.contains(experiment.experimentId)
                }
                .also {
                    sendExperimentsToTracker(it.values)
                }
                .filter {
                    it.value.variantId != null
                }
        } else {
            // Stale data also clears the tracker's experiment list, so events don't carry outdated
            // assignments.
            emptyMap<ExperimentId, Experiment>().also {
                tracker.setExperiments(listOf())
            }
        }
    }

    fun ejectFromExperiment(experimentId: ExperimentId) {
        ejectedExperiments.add(experimentId)

        logger?.log(4, "ejected client from experiment: $experimentId", null)
        // Called for its side effect of sending the tracker the list without the ejected
        // experiment.
        getActiveExperimentsKeyedOnExperimentId()
    }

    private fun hasFreshData(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Before any successful update the difference is zero, so stored data counts as fresh
        // whenever the limit is positive. With a 24 hour limit, data last updated 25 hours ago is
        // stale.
        return currentTime - (lastUpdatedMsSinceEpoch ?: currentTime) < maxAgeOfDataInMilliseconds
    }

    private fun sendExperimentsToTracker(experimentsToPersist: Collection<Experiment>) {
        tracker.setExperiments(experimentsToPersist.map { se.norsazo.datacollector.Experiment(it.experimentId, it.variantId, it.projectId) })
    }

    fun ready(): Boolean {
        // True after the first successful update in this instance, even if that data has since
        // gone stale.
        return lastUpdatedMsSinceEpoch != null
    }
}
