package se.norsazo.datacollector

/**
 * An experiment the client takes part in, sent with every event's client. variantId is null while
 * the client is in no variant.
 */
data class Experiment(
    val experimentId: String,
    val variantId: String?,
    val projectId: String
)
