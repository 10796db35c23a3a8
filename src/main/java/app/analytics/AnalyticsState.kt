package app.analytics

import app.driver.model.AnalyticsSummary

/** The analytics screen's state: the summary of the chosen period once loaded. */
data class AnalyticsState(val summary: AnalyticsSummary? = null)
