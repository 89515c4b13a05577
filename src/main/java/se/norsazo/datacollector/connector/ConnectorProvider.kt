package se.norsazo.datacollector.connector

import se.norsazo.datacollector.TrackerConfig
import se.norsazo.datacollector.utils.Logger

/**
 * Makes the Tracker's Connector, for the configured server, on first use.
 */
class ConnectorProvider(private val config: TrackerConfig, private val log: Logger) {
    val connector: Connector by lazy {
        Connector(config.serverBaseUrl, !config.disableBatching, log)
    }
}
