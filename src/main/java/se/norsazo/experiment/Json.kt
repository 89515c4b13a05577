package se.norsazo.experiment

import kotlinx.serialization.json.Json

/** The JSON format of the experiment service's answers and of the stored experiments. */
val json = Json { ignoreUnknownKeys = true }
