/*
 * Fetches handover photos for the given phone by casting the ApiService2 service to ApiService.
 */
package app.booking

import app.api.ApiService
import app.api.ApiService2

class CodeSendSuspendLambda(
    val service: ApiService2,
    val phone: String,
) {
    suspend operator fun invoke(): Any? = (service as ApiService).getHandoverPhotos(phone)
}
