/*
 * Wraps an experiment manager so experiments are only fetched and reported while the user allows
 * tracking, with overrides kept in preferences taking priority over fetched experiments. The
 * constructor and updateUserConsent decide whether a manager exists; every other method does
 * nothing or returns null without one. getActiveExperiments picks the source, and getExperiments
 * pushes that list to the tracker and returns it as a string. Fetches run on IO coroutines, and
 * lastFetch limits updateExperiments to one fetch per 30 minutes, while applyEnvironment always
 * fetches.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import android.content.Context
import android.content.Intent
import android.net.Uri

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.norsazo.datacollector.Tracker
import se.norsazo.experiment.Experiment
import se.norsazo.experiment.ExperimentManager
import se.norsazo.experiment.ExperimentManagerBuilder
import se.norsazo.experiment.abisko.client.experiments.AbiskoExperiment
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class Abisko(
  val tracker: Tracker,
  val context: Context,
  val preferenceManager: IPreferenceManager
) : IAbisko {

  /**
   * Epoch milliseconds when the last fetch finished; starting at 0 lets the first
   * updateExperiments call fetch.
   */
  private var lastFetch: Long = 0L
  private var experimentManager: ExperimentManager? = null

  init {
    // The manager is only kept when tracking is allowed
    val manager = createExperimentManager()
    experimentManager = if (preferenceManager.allowTracking) manager else null
  }

  /**
   * Granting consent builds a fresh manager for the current environment; revoking empties the
   * tracker's experiments and deletes overrides, so getActiveExperiments then returns null.
   */
  override fun updateUserConsent(consent: Boolean) {
    if (consent) {
      experimentManager = createExperimentManager()
    } else {
      // remove all tracked experiments
      tracker.setExperiments(emptyList())
      preferenceManager.abiskoOverrides = null
      experimentManager = null
    }
  }

  /**
   * The environment is fixed from isProductionApi when the manager is built; applyEnvironment
   * switches it on an existing manager.
   */
  private fun createExperimentManager(): ExperimentManager {
    return ExperimentManagerBuilder()
      .also {
        if (preferenceManager.isProductionApi) {
          it.setUseProduction()
        } else {
          it.setUseStage()
        }
      }
      .setVersion("3.8.6")
      .setProjectId("nyheter")
      .setPlatform("android")
      .setContext(context)
      .setTracker(tracker)
      .build()
  }

  /**
   * Overrides win whenever they are stored, even as an empty set; null results only when there are
   * no overrides and no manager.
   */
  fun getActiveExperiments(): Collection<Experiment>? {
    return preferenceManager.abiskoOverrides
      ?: experimentManager?.getActiveExperimentsKeyedOnExperimentId()?.values
  }

  override fun applyEnvironment() {
    experimentManager?.let { expMgr ->
      if (preferenceManager.isProductionApi)
        expMgr.useProd()
      else
        expMgr.useStage()

      // Always refresh if activated.
      CoroutineScope(Dispatchers.IO).launch {
        expMgr.updateExperiments()
        lastFetch = System.currentTimeMillis()
      }
    }
  }

  /**
   * Null when there is no manager or the manager's response has no active experiments.
   */
  override fun getAllExperiments(): List<AbiskoExperiment>? {
    return experimentManager?.getExperiments()?.response?.activeExperiments
  }

  /**
   * The tracker gets the same list mapped to the data collector's experiment type, or null.
   * Example: active b:2 and a:1 return "a:1,b:2".
   */
  override fun getExperiments(): String? {
    tracker.setExperiments(getActiveExperiments()?.map {
      se.norsazo.datacollector.Experiment(
        it.experimentId,
        it.variantId,
        it.projectId
      )
    })

    // Sorted, comma-separated "experimentId:variantId" pairs, or null when there are none.
    return getActiveExperiments()?.map { "${it.experimentId}:${it.variantId}" }?.sorted()
      ?.joinToString(",")
      ?.ifEmpty { null }
  }

  /**
   * Overrides are stored as a set, so duplicates are dropped, and getExperiments runs at once so
   * the tracker reflects the change.
   */
  override fun setOverrides(experiments: List<Experiment>?) {
    preferenceManager.abiskoOverrides = experiments?.toSet()
    getExperiments()
  }

  override fun getOverrides(): List<Experiment>? {
    return preferenceManager.abiskoOverrides?.toList()
  }

  /**
   * Clearing stored overrides makes getActiveExperiments fall back to the manager.
   */
  override fun clearOverrides() {
    setOverrides(null)
  }

  /**
   * Opens the experiments that the Abisko service lists for this app, the ones overrides are set from.
   */
  override fun getOverridesIntent(context: Context): Intent {
    // The path is appended straight after the base URL with no separator added.
    val url = if (preferenceManager.isProductionApi) ExperimentManagerBuilder.ABISKO_URL_PROD else ExperimentManagerBuilder.ABISKO_URL_STAGE
    return Intent(Intent.ACTION_VIEW, Uri.parse("${url}public/experiments/nyheter/android"))
  }

  /**
   * Both ids must match on the same experiment; no active experiments gives false.
   */
  override fun isExperimentActive(experimentId: String, variantId: String): Boolean {
    return getActiveExperiments()?.any { it.experimentId == experimentId && it.variantId == variantId } ?: false
  }

  override fun updateExperiments() {
    // 30 minutes is 1,800,000 ms. lastFetch is written only after a fetch completes, so calls made
    // before then pass this check again.
    if ((lastFetch + 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) < System.currentTimeMillis()) {
      CoroutineScope(Dispatchers.IO).launch {
        // With no manager nothing is fetched, yet lastFetch still moves forward.
        experimentManager?.updateExperiments()
        lastFetch = System.currentTimeMillis()
      }
    }
  }
}
