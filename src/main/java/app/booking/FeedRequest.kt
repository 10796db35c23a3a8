/*
 * Holds an onboarding id, the requested document types and a views flag.
 */
package app.booking

data class FeedRequest(
    val onboardingId: String,
    val docTypes: ArrayList<String>,
    val viewsRequired: Boolean
)
