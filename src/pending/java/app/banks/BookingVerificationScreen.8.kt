package app.banks

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.agreement.CardConsentLink
import documents.SignDocumentsScreen
import app.payout.ui.ViewModelFactory
import onboarding.AuthDetailsScreen
import onboarding.DocumentFeedActions
import onboarding.OnboardingStep
import app.booking.OnboardingViewModel
import photos.PropertiesPhotoScreen
import prompts.RunCardConsentPrompt
import screens.ContactDetailsScreen
import screens.HiDpiTimeFrameScreen
import screens.PropertiesOnboardingScreen
import steps.OnboardingCompleteStep
import steps.customerAddress

abstract class BookingVerificationScreen {

    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: t.i0_2?,
        options: Any?,
        callbacks: Q3.g_2?,
        listener: Q3.h_2?,
    ): Q3.c_2 {
        // A non-null callbacks or listener that is not an R3.m_2 throws ClassCastException here.
        // Null passes through to the other overload.
        return buildClient(context, looper, settings, options, callbacks as R3.m_2?, listener as R3.m_2?)
    }

    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: t.i0_2?,
        options: Any?,
        callbacks: R3.m_2?,
        listener: R3.m_2?,
    ): Q3.c_2 {
        // Both overloads end up here unless a subclass overrides one of them, so calling
        // buildClient on a subclass that overrides neither always throws.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun compareAndSetEntry(owner: f3.h_2?, expect: f3.c_2?, update: f3.c_2?): Boolean

    abstract fun compareAndSetValue(owner: f3.h_2?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(owner: f3.h_2?, expect: f3.g_2?, update: f3.g_2?): Boolean

    abstract fun setNext(node: f3.g_2?, next: f3.g_2?)

    abstract fun setThread(node: f3.g_2?, thread: Thread?)

    companion object {
        @JvmField
        var flag: Boolean = false

        @Composable
        @JvmStatic
        fun SigningScreen(
            onClose: () -> Unit,
            onVerification: () -> Unit,
            onPepAgreement: () -> Unit,
            onPdnConsent: () -> Unit,
            consentLink: CardConsentLink,
            key: String? = null,
        ) {
            // The optional key selects which view model instance is used.
            val context = LocalContext.current
            val vm: OnboardingViewModel =
                viewModel(key = key, factory = ViewModelFactory(context, 1))
            val state by vm.state.collectAsState()

            BackHandler {
                if (!vm.state.value.isSubmitting) onClose()
            }

            RunCardConsentPrompt(
                link = consentLink,
                signed = state.cardConsent.signed,
                onShown = vm::cardConsentPromptShown,
                onSigned = vm::onCardConsentSigned,
            )

            ObserveState(state = state, viewModel = vm)

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on lifecycleOwner, so a new owner removes the old observer before adding a new
            // one. Otherwise ON_RESUME would be delivered twice.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) vm.onReturnFromHiDpi()
                }
                // The lifecycle replays events up to its current state to a new observer, so an
                // already-resumed owner triggers onReturnFromHiDpi once right away.
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }

            // This reruns only when the signal value changes. Null and false do nothing, and a
            // signal that stays true does not fire again. The view model call runs before
            // navigation leaves this screen.
            LaunchedEffect(state.preparePepSignal) {
                if (state.preparePepSignal == true) {
                    vm.kickPropertyDonutsFromCachedSnapshot()
                    onPepAgreement()
                }
            }

            LaunchedEffect(state.preparePdnSignal) {
                if (state.preparePdnSignal == true) {
                    vm.onPdnConsentOpened()
                    onPdnConsent()
                }
            }

            LaunchedEffect(state.submitVerificationSignal) {
                if (state.submitVerificationSignal == true) {
                    vm.onVerificationOpened()
                    onVerification()
                }
            }

            // This reads vm.state.value when the close happens, not the captured state, so the
            // latest isSubmitting decides. Closing does nothing while a submit is running.
            val onCloseGuarded: () -> Unit = { if (!vm.state.value.isSubmitting) onClose() }

            // Each onboarding step has its own screen.
            when (state.step) {
                OnboardingStep.Form -> AuthDetailsScreen(state, vm, onCloseGuarded)

                OnboardingStep.Address -> customerAddress(state, vm, onCloseGuarded, onVerification)

                OnboardingStep.Contact -> ContactDetailsScreen(state, vm, onCloseGuarded)

                // Unlike most steps, this step gets the unguarded onClose.
                OnboardingStep.Identity -> PersonalInfoScreen(state, vm, onClose)

                OnboardingStep.OpenDocument -> PropertiesOnboardingScreen(
                    state = state,
                    onClose = onCloseGuarded,
                    onOpenDocMarkRead = vm::markOpenDocRead,
                    onOpenDocReachedEnd = vm::onOpenDocReachedEnd,
                    onSignOpenDoc = vm::signedOpenDocPdf,
                )
                OnboardingStep.DocumentSync -> SignDocumentsScreen(
                    feed = vm.docFeedTracker.feed.collectAsState().value,
                    config = state.docFeedConfig,
                    access = state.docAccess,
                    actions = DocumentFeedActions(
                        onClose = onCloseGuarded,
                        onReachedEnd = vm.docFeedTracker::onReachedEnd,
                        onStartDeviceSign = vm::requestSignCode,
                        onRetryFailed = vm.docFeedTracker::retryFailed,
                        onReload = vm.docFeedTracker::reload,
                    ),
                    null,
                )
                OnboardingStep.HiDpi -> HiDpiTimeFrameScreen(
                    state = state,
                    onClose = onCloseGuarded,
                    onConfirmSigned = vm::confirmSign,
                    onStartDeviceSign = vm::requestSignCode,
                )
                OnboardingStep.PhotoView -> PropertiesPhotoScreen(
                    tracker = vm.photoViewTracker,
                    onClose = onCloseGuarded,
                )
                OnboardingStep.SetupComplete -> OnboardingCompleteStep(
                    state = state,
                    onClose = onClose,
                )
            }
        }
    }
}
