package se.norsazo.experiment

/** An experiment's slug, the key experiments are stored and looked up by. */
typealias ExperimentId = String
