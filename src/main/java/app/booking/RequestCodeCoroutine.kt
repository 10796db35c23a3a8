/*
 * Fetches the onboarding document for the request's onboardingId and the phone through the
 * repository's api cast to ApiService.
 */
package app.booking

import app.api.ApiService
import app.booking.FeedRequest

class RequestCodeCoroutine(private val repository: DocumentSyncController, private val request: FeedRequest, private val phone: String) {
    suspend fun run(): Any? {
        return (repository.api as ApiService).getOnboardingDocument(request.onboardingId, phone)
    }
}
