package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.datacollector.Tracker

/** Type token for [Tracker] instances. */
class TrackerType : TypeReference<Tracker>()
