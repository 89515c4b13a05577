/*
 * Builds and updates the wire Client model from the client id, session counters, user token and
 * experiments.
 */
package se.norsazo.datacollector.model

import se.norsazo.datacollector.Experiment

/**
 * Builds the client part (se.norsazo.data.model.Client) of the events.
 */
class Client {

    /**
     * The session id joins client id and session number, so "abc" and 3 give "abc-3"; minutes use
     * integer division, so 150_000 ms gives 2; a null token gives an empty user id.
     */
    fun getModel(
        device: se.norsazo.data.model.Device,
        sessionNumber: Int,
        timeSinceLastSession: Long = 0L,
        token: String? = null,
        experiments: List<Experiment>? = null,
        clientId: String
    ): se.norsazo.data.model.Client {
        return se.norsazo.data.model.Client.Builder()
            .id(clientId)
            .userId(token.orEmpty())
            .sessionId("$clientId-$sessionNumber")
            .device(device)
            .minutesSinceLastSession(timeSinceLastSession / 60_000L)
            .sessionCount(sessionNumber)
            .experiments(toModel(experiments))
            .build()
    }

    /**
     * Copies the client with the id set again and a new user id, leaving the other fields as they
     * were.
     */
    fun updateUserId(client: se.norsazo.data.model.Client, token: String, clientId: String): se.norsazo.data.model.Client {
        return client.newBuilder().id(clientId).userId(token).build()
    }

    fun updateExperiments(
        client: se.norsazo.data.model.Client,
        experiments: List<Experiment>?,
        clientId: String
    ): se.norsazo.data.model.Client {
        return client.newBuilder().id(clientId).experiments(toModel(experiments)).build()
    }

    /**
     * A null list gives no experiments, and a null variantId is sent as an empty string.
     */
    private fun toModel(experiments: List<Experiment>?): List<se.norsazo.data.model.Experiment> {
        return experiments.orEmpty().map {
            se.norsazo.data.model.Experiment(it.experimentId, it.variantId.orEmpty(), it.projectId)
        }
    }
}
