package se.norsazo.experiment

import se.norsazo.experiment.abisko.client.experiments.AbiskoExperiment

/**
 * Allocates this client's variant of an experiment from its bucket. A client whose bucket the
 * experiment does not list takes part in no variant (variantId null). The listed buckets are
 * shared out among the active variants in order, each by its share of the total distribution.
 */
class ClientSideAllocator(private val projectId: String, private val bucket: Int) {

    /** Null when the experiment has no variant to share out. */
    fun allocateVariantOnClient(experiment: AbiskoExperiment): Experiment? {
        if (!experiment.buckets.contains(bucket)) {
            return Experiment(projectId, experiment.experimentSlug, null, experiment.isActive(), experiment.properties)
        }
        val total = experiment.activeVariants.sumOf { it.distribution }
        if (total <= 0.0) return null
        val buckets = experiment.buckets.distinct().sorted()
        val position = (buckets.indexOf(bucket) + 0.5) / buckets.size
        var upTo = 0.0
        val variant = experiment.activeVariants.firstOrNull {
            upTo += it.distribution / total
            position < upTo
        } ?: experiment.activeVariants.last { it.distribution > 0.0 }
        val variantId = variant.variantSlug ?: return null
        return Experiment(
            projectId,
            experiment.experimentSlug,
            variantId,
            experiment.isActive(),
            experiment.properties,
            variant.properties
        )
    }
}
