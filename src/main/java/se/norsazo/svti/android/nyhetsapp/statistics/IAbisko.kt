/*
 * Lists the experiment operations Abisko implements: reading active or all experiments, storing
 * overrides, refreshing, switching environment and reacting to tracking consent.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import android.content.Context
import android.content.Intent
import se.norsazo.experiment.Experiment
import se.norsazo.experiment.abisko.client.experiments.AbiskoExperiment

interface IAbisko {
  fun applyEnvironment()
  fun getExperiments(): String?
  fun setOverrides(experiments: List<Experiment>?)
  fun getOverrides(): List<Experiment>?
  fun getAllExperiments(): List<AbiskoExperiment>?
  fun isExperimentActive(experimentId: String, variantId: String): Boolean
  /**
   * In Abisko this refresh is throttled, unlike applyEnvironment.
   */
  fun updateExperiments()
  fun updateUserConsent(consent: Boolean)
  fun clearOverrides()
  fun getOverridesIntent(context: Context): Intent
}
