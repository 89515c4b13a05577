/*
 * Equality test for analytics reports that compares only progressSeconds, so reports that differ
 * in other fields count as equal.
 */
package se.norsazo.player

import se.norsazo.player.analytics.AnalyticsProgressReport

internal object ProgressReportComparison : (
    AnalyticsProgressReport,
    AnalyticsProgressReport,
) -> Boolean {

    override fun invoke(
        old: AnalyticsProgressReport,
        report: AnalyticsProgressReport,
    ): Boolean =
        old.progressSeconds == report.progressSeconds
}
