/*
 * Posts the consent text's hash and version to the accept endpoint; on success it refreshes the
 * geo source and marks consent accepted, and on failure it clears the busy flag and stores a user
 * message.
 */
package app.consent

import app.api.AcceptRequest
import app.common.toUserMessage
import app.driver.model.GeoConsentText
import kotlinx.coroutines.flow.update

suspend fun ParkingViewModel.acceptConsent(request: GeoConsentText) {
    // runCatching turns any thrown exception into the failure value, so null means the request
    // finished without throwing.
    val failure = runCatching {
        repository.client.request(
            method = "POST",
            path = "location/consent/accept",
            body = repository.client.json.encodeToString(
                AcceptRequest.serializer(),
                AcceptRequest(textSha256 = request.textSha256, version = request.version)
            )
        )
    }.exceptionOrNull()
    if (failure == null) {
        // A failing refresh does not undo the accepted consent
        runCatching { geoSource() }
        mutableState.update { it.copy(isBusy = false, isAccepted = true, justAccepted = true, isWithdrawn = false) }
    } else {
        mutableState.update { it.copy(isBusy = false, errorMessage = failure.toUserMessage()) }
    }
}
