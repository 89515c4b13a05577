package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics

/**
* Type token for [IAnalytics].
* */
internal class AnalyticsTypeToken : TypeReference<IAnalytics>()
