package app.booking

import androidx.compose.runtime.mutableStateOf
import app.auth.InputFieldUpdater
import app.consent2.LegalTestPark
import app.driver.model.ErrorReason
import app.driver.model.CatalogModel
import app.driver.model.Onboarding
import app.driver.model.OnboardingStatus
import app.driver.model.VerificationState
import app.payout.ui.AuthStatus
import app.payout.ui.ServiceLocator
import app.payout.ui.ViewModelFactory
import app.payout.ui.sendMessageFlow
import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import push.PushRegistrarProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Driver

/** Booking and signing through the booking view model the app's factory makes, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {
    private val t = LegalTestPark()

    init {
        // The park's driver has handed the car back: no rental, so the catalog is open.
        t.park.contracts.forEach { it.active = false }
    }

    @After
    fun tearDown() {
        t.stub.stop()
        // The app-state view model of the lost-SIM test made the process's push registrar: the next test starts without it.
        PushRegistrarProvider.javaClass.getDeclaredField("registrar").apply { isAccessible = true }.set(PushRegistrarProvider, null)
    }

    private fun signInAs(driver: Driver) = ServiceLocator.getPreferences(t.context).setJwt(t.park.signIn(driver, true).first)

    private fun viewModel(): OnboardingViewModel = ViewModelFactory(t.context).create(OnboardingViewModel::class.java)

    /** A view model with [modelKey]'s card open and its readiness loaded. */
    private fun choose(modelKey: String): OnboardingViewModel = with(t) {
        val vm = viewModel()
        val model = vm.state.await { it.models.isNotEmpty() }.models.first { it.key == modelKey }
        vm.selectModel(model)
        vm.state.await { it.card != null && it.phone != null && it.verification != null }
        vm
    }

    private fun OnboardingViewModel.bookAndWait(): OnboardingUiState = with(t) {
        book()
        state.await { it.step == BookingStep.BOOKING && it.onboarding != null && !it.isBusy }
    }

    private fun OnboardingViewModel.readAll() = with(t) {
        for (type in state.value.docTypes) {
            openDocument(type)
            state.await { it.openDoc?.docType == type && !it.isBusy }
            onOpenDocReachedEnd()
            state.await { it.step == BookingStep.BOOKING && !it.isBusy && it.isDocRead(type) }
        }
    }

    @Test
    fun aDriverBooksACarReadsThePackageAndSignsWithTheCode() = with(t) {
        val vm = choose("kia-rio")
        val booked = vm.bookAndWait()
        assertEquals(park.onboarding!!.car.id, booked.onboarding!!.carId)
        assertFalse(park.onboarding!!.car.available)
        assertEquals(listOf("rental_contract", "payment_schedule", "act_handover"), booked.docTypes)

        vm.readAll()
        assertTrue(vm.state.value.allDocsRead)
        vm.onSignRequested()
        assertNotNull(vm.state.await { it.step == BookingStep.SIGN_CODE }.codeSession)
        vm.confirmSign(park.lastSmsCode!!)
        val done = vm.state.await { it.step == BookingStep.DONE }
        assertEquals(OnboardingStatus.DONE, done.onboarding!!.status)
        assertEquals(booked.onboarding!!.carId, park.rental!!.car.id)
    }

    @Test
    fun theCatalogFiltersByClassSortsByPriceAndListsSoldOutModelsLast() = with(t) {
        val vm = viewModel()
        val loaded = vm.state.await { it.models.isNotEmpty() }
        assertEquals(listOf("Эконом", "Комфорт", "Комфорт +"), loaded.catalogFilters().classes.map { it.title })
        vm.setCatalogSort(CatalogSortOrder.PRICE_ASC)
        assertEquals(listOf("hyundai-solaris", "kia-rio", "skoda-octavia"), vm.state.value.catalogState().sections.primary.map { it.key })

        // A model whose cars are all taken moves down on the next pull-to-refresh.
        park.cars.first { it.id == "c3" }.available = false
        vm.refreshCatalog()
        val refreshed = vm.state.await { !it.catalogRefreshing && it.models.none { m -> m.key == "hyundai-solaris" && m.available } }.catalogState()
        assertEquals(listOf("kia-rio", "skoda-octavia"), refreshed.sections.primary.map { it.key })
        assertEquals(listOf("hyundai-solaris"), refreshed.sections.secondary.map { it.key })

        vm.selectCatalogClass("Комфорт")
        assertEquals(listOf("kia-rio"), vm.state.value.catalogState().sections.primary.map { it.key })
        assertEquals("Комфорт", vm.state.value.catalogFilters().selectedClassId)
    }

    @Test
    fun aSecondDriverBookingTheTakenCarGetsCarTakenAndTheModelShowsSoldOut() = with(t) {
        val second = Driver("d2", "+79007654321", "second@park.test", "secret2", "Пётр", "Сидоров").also { park.drivers += it }
        val first = choose("hyundai-solaris")
        signInAs(second)
        val late = choose("hyundai-solaris")

        signInAs(park.driver)
        first.bookAndWait()
        signInAs(second)
        late.book()
        val taken = late.state.await { it.errorMessage != null && !it.isBusy }
        assertEquals("Этот автомобиль уже забронировали", taken.errorMessage)
        assertEquals(BookingStep.CATALOG, taken.step)
        assertNull(taken.selectedModel)
        assertFalse(taken.models.first { it.key == "hyundai-solaris" }.available)
    }

    @Test
    fun serverCodesOnSigningMapToTheirStates() = with(t) {
        val vm = choose("kia-rio")
        vm.bookAndWait()
        // documents_unread: every unread type is flagged and the driver is back on the booking.
        vm.onSignRequested()
        val unread = vm.state.await { it.flaggedUnread.isNotEmpty() && !it.isBusy }
        assertEquals(park.onboarding!!.docs.map { it.docType }.toSet(), unread.flaggedUnread)
        assertEquals(BookingStep.BOOKING, unread.step)
        assertEquals("Дочитайте документы до конца", unread.errorMessage)

        // documents_changed: a text changed after the code was sent; the package reloads, marks drop.
        vm.readAll()
        vm.onSignRequested()
        vm.state.await { it.step == BookingStep.SIGN_CODE }
        val contract = park.onboarding!!.docs.first { it.docType == "rental_contract" }
        contract.text += "\n\nНовая редакция."
        vm.confirmSign(park.lastSmsCode!!)
        val changed = vm.state.await { it.docsChanged && !it.isBusy && it.step == BookingStep.BOOKING }
        assertNull(changed.codeSession)
        assertEquals("Документы изменились. Прочитайте новую редакцию.", changed.errorMessage)

        // pdn_consent_required raises the consent prompt; signing_suspended shows the park's text.
        vm.readAll()
        park.pdn.withdrawnAt = Instant.now()
        vm.onSignRequested()
        val pdn = vm.state.await { it.pdnPrompt && !it.isBusy }
        assertEquals("Дайте согласие на обработку персональных данных", pdn.errorMessage)
        park.pdn.withdrawnAt = null
        park.signingSuspended = true
        vm.onSignRequested()
        val suspended = vm.state.await { it.errorMessage!!.startsWith("Подпись приостановлена") && !it.isBusy }
        assertEquals(BookingStep.BOOKING, suspended.step)

        // A PEP agreement still to accept stops signing before any request.
        park.signingSuspended = false
        park.pep.withdrawnAt = Instant.now()
        vm.refresh()
        vm.state.await { it.onboarding!!.pepRequired }
        vm.onSignRequested()
        assertTrue(vm.state.value.pepPrompt)
        assertEquals(BookingStep.BOOKING, vm.state.value.step)
    }

    @Test
    fun bookingRequirementsRouteToTheirStep() = with(t) {
        park.verification = "rejected"
        val vm = choose("kia-rio")
        vm.book()
        val verification = vm.state.await { it.verificationPrompt && !it.isBusy }
        assertEquals(VerificationState.REJECTED, verification.verification)
        assertEquals("Пройдите проверку документов", verification.errorMessage)

        // card_required: the bank page opens only once the driver confirms the card is theirs.
        park.verification = "approved"
        park.cards.clear()
        vm.book()
        val holder = vm.state.await { it.cardBind.holderRequired && !it.isBusy }
        assertEquals("Подтвердите, что вы держатель карты", holder.cardMessage)
        assertNull(holder.cardBindingUrl)
        vm.setHolderConfirmed(true)
        vm.startCardBinding()
        val card = vm.state.await { it.cardBindingUrl != null && !it.isBusy }
        assertTrue(card.awaitingCard)
        assertNull(card.cardMessage)
    }

    /** Lets [seconds] of the main looper's clock pass, with the stand-in's replies in between. */
    private fun pass(seconds: Long) = with(t) {
        repeat(seconds.toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            until { true }
            Thread.sleep(20)
            until { true }
        }
    }

    @Test
    fun phoneConfirmationBySmsAndThroughTheOperator() = with(t) {
        park.phoneVerified = false
        val vm = choose("kia-rio")
        vm.book()
        val phone = vm.state.await { it.step == BookingStep.PHONE && !it.isBusy }
        assertFalse(phone.phone!!.verified)

        // "Другой номер" by SMS.
        vm.requestPhoneCode("+79005550101")
        vm.state.await { it.codeSession != null && !it.isBusy }
        vm.confirmPhoneCode("+79005550101", park.lastSmsCode!!)
        val confirmed = vm.state.await { it.step == BookingStep.CAR_DETAIL && !it.isBusy }
        assertTrue(confirmed.phone!!.verified)
        assertEquals("+79005550101", park.driver.phone)

        // The operator does not confirm: the app falls back to a code by SMS.
        park.phoneVerified = false
        vm.toPhoneConfirm()
        vm.startOperatorCheck("+79005550102")
        assertEquals(CodeStatus.WAITING, vm.state.await { it.mobile != null }.mobilePhase)
        pass(3)
        val fallback = vm.state.await { it.smsFallback && it.codeSession != null && !it.isBusy }
        assertEquals(CodeStatus.IDLE, fallback.mobilePhase)
        assertEquals("+79005550101", park.driver.phone)

        // The operator confirms without a code.
        park.mobileIdPasses = true
        vm.startOperatorCheck("+79005550103")
        vm.state.await { it.mobile != null }
        pass(3)
        val operator = vm.state.await { it.step == BookingStep.CAR_DETAIL && !it.isBusy }
        assertTrue(operator.phone!!.verified)
        assertEquals("+79005550103", park.driver.phone)
    }

    @Test
    fun cardBindingWaitsForTheBankNinetyTimesTwoSeconds() = with(t) {
        park.cards.clear()
        val vm = choose("kia-rio")
        vm.setHolderConfirmed(true)
        vm.startCardBinding()
        vm.state.await { it.awaitingCard && !it.isBusy }
        vm.viewModelScope.launch { PollingCoroutine(vm.state.value, vm).run() }
        pass(179)
        assertTrue(vm.state.value.awaitingCard)
        pass(2)
        val timedOut = vm.state.await { !it.awaitingCard }
        assertEquals("Не дождались ответа банка. Если вы ввели карту, статус обновится через минуту.", timedOut.errorMessage)

        // The holder confirms again for each bank page; this time the bank binds the card: the
        // first look finds it and the wait ends.
        park.bankBindsCards = true
        vm.setHolderConfirmed(true)
        vm.startCardBinding()
        vm.state.await { it.awaitingCard && !it.isBusy }
        vm.viewModelScope.launch { PollingCoroutine(vm.state.value, vm).run() }
        pass(2)
        val bound = vm.state.await { !it.awaitingCard }
        assertTrue(bound.card!!.bound)
        assertNull(bound.cardMessage)
    }

    @Test
    fun openingADocumentMarksItOpenedAndEachDocumentsEndIsReportedItself() = with(t) {
        val vm = choose("kia-rio")
        vm.bookAndWait()
        val (first, second) = vm.state.value.docTypes
        fun doc(type: String) = park.onboarding!!.docs.first { it.docType == type }
        vm.openDocument(first)
        until({ doc(first).openedAt }) { doc(first).openedAt != null }
        assertNull(doc(first).reachedEndAt)
        vm.onOpenDocReachedEnd()
        vm.state.await { it.isDocRead(first) && !it.isBusy }
        // The next document's end goes to the park too, though the first one's was sent.
        vm.openDocument(second)
        vm.state.await { it.openDoc?.docType == second && !it.isBusy }
        vm.onOpenDocReachedEnd()
        vm.state.await { it.isDocRead(second) && !it.isBusy }
        assertNotNull(doc(second).reachedEndAt)
    }

    @Test
    fun thePackageFeedAndTheHandoverPhotosCountAsSeen() = with(t) {
        val vm = choose("kia-rio")
        vm.bookAndWait()
        vm.openDocFeed()
        assertEquals(BookingStep.DOC_FEED, vm.state.value.step)
        val feed = vm.docFeedReader.stateFlow.await { it.docs.size == 3 && it.docs.all { doc -> doc.mark == DocumentMark.COUNTED } }
        assertEquals(vm.state.value.onboarding!!.documents.map { it.docType }.toSet(), feed.docs.map { it.doc.docType }.toSet())
        assertTrue(vm.state.await { it.allDocsRead }.allDocsRead)
        assertTrue(park.onboarding!!.docs.all { it.reachedEndAt != null })

        vm.onBackPressed()
        vm.openHandoverPhotos()
        assertEquals(BookingStep.HANDOVER_PHOTOS, vm.state.value.step)
        val photos = vm.handoverPhotoViews.state.await { it.photos.isNotEmpty() }
        assertFalse(photos.canMarkAsRead)
        photos.photos.forEach { vm.handoverPhotoViews.requestPage(it.id) }
        vm.handoverPhotoViews.markViewed()
        vm.state.await { it.step == BookingStep.BOOKING }
        assertNotNull(park.onboarding!!.photosViewedAt)
    }

    @Test
    fun cancellingOrLosingTheBookingReturnsToTheCatalog() = with(t) {
        val vm = choose("kia-rio")
        vm.bookAndWait()
        vm.cancelBooking()
        val cancelled = vm.state.await { it.step == BookingStep.CATALOG && !it.isBusy }
        assertNull(cancelled.onboarding)
        assertNull(park.onboarding)

        // The park ends the next booking behind the driver's back: the refresh finds it gone.
        vm.selectModel(cancelled.models.first { it.key == "kia-rio" })
        vm.bookAndWait()
        park.onboarding!!.apply { status = "expired"; message = "Бронь истекла. Выберите автомобиль снова."; car.available = true; park.lastEnded = this }
        park.onboarding = null
        vm.refresh()
        val expired = vm.state.await { it.step == BookingStep.CATALOG && it.catalogNotice != null }
        assertEquals("Бронь истекла. Выберите автомобиль снова.", expired.catalogNotice)
        assertNull(expired.onboarding)
    }

    @Test
    fun aLostSimReportSuspendsSigningAndSignsTheDriverOutEverywhere() = with(t) {
        signInAs(park.driver)
        val app = ViewModelFactory(context).create(app.payout.ui.OnboardingViewModel::class.java)
        val toast = mutableStateOf("")
        val report = InputFieldUpdater(toast, mutableStateOf(null), 0)
        runBlocking { sendMessageFlow(app, ErrorReason.SIM_LOST, report) }
        assertEquals(AuthStatus.AUTH, app.state.value.phase)
        assertEquals("Сообщение принято. Чтобы снова подписывать документы, свяжитесь с парком", app.state.value.authNotice)
        assertTrue(park.signingSuspended)
        assertTrue(park.sessions.values.none { it.driver == park.driver })
        // Signed out, a second report is refused and its text shown.
        runBlocking { sendMessageFlow(app, ErrorReason.PHONE_LOST, report) }
        assertEquals("Сессия истекла — нужно войти заново", toast.value)
        until { true }
    }

    @Test
    fun stepsFollowTheBookingOnReload() {
        val booked = Onboarding("o1", OnboardingStatus.BOOKED)
        assertEquals(BookingStep.BOOKING, OnboardingViewModel.resolveStep(booked, BookingStep.CATALOG))
        assertEquals(BookingStep.DOC_READ, OnboardingViewModel.resolveStep(booked, BookingStep.DOC_READ))
        assertEquals(BookingStep.CATALOG, OnboardingViewModel.resolveStep(null, BookingStep.SIGN_CODE))
        assertEquals(BookingStep.CATALOG, OnboardingViewModel.resolveStep(booked.copy(status = OnboardingStatus.EXPIRED), BookingStep.DOC_FEED))
        assertEquals(BookingStep.PHONE, OnboardingViewModel.resolveStep(null, BookingStep.PHONE))
    }
}
