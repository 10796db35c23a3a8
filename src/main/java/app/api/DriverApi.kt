package app.api

import app.driver.model.CarDocumentItem
import app.driver.model.CashOrdersState
import app.driver.model.CatalogCar
import app.driver.model.EndedOnboarding
import app.driver.model.Fine
import app.driver.model.HandoverPhotos
import app.driver.model.Payout
import app.driver.model.PayoutAgencyAcceptResult
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutCardBinding
import app.driver.model.PayoutQuote
import app.driver.model.PushSettings
import app.driver.model.SbpBank

/** The driver API as the screens hold it; [ApiService] is its implementation. */
interface DriverApi {
    suspend fun getFines(): List<Fine>
    suspend fun getSbpBanks(): List<SbpBank>
    suspend fun getHandoverPhotos(onboardingId: String): HandoverPhotos
    suspend fun setCashShift(onShift: Boolean): CashOrdersState
    suspend fun getCurrentOnboarding(): EndedOnboarding?
    suspend fun setPushSettings(notifyOrderPrice: Boolean): PushSettings
    suspend fun acceptAgencyEdition(agency: String, sig: String): PayoutAgencyAcceptResult
    suspend fun getCardRequisites(id: Long): PayoutCardBinding
    suspend fun sendRequest(method: String, path: String, body: String?)
    suspend fun getPayoutQuote(amount: Double, rekiziteId: Long): PayoutQuote
    suspend fun cancelPayout(id: Long): Payout
    suspend fun getPayouts(): List<Payout>
    suspend fun getCar(id: String): CatalogCar
    suspend fun getAvailablePayouts(): PayoutAvailability
    suspend fun getCarDocuments(): List<CarDocumentItem>
}
