package app.booking

class PhoneAction(private val viewModel: OnboardingViewModel, private val phone: String, private val tag: Int) : () -> Unit {
    override fun invoke() {
        // Tags 0, 1 and 2 all request a code. Any other tag confirms the phone.
        when (tag) {
            0 -> {
                viewModel.launchIfIdle(RequestPhoneCodeCoroutine(viewModel, phone))
            }
            1 -> {
                viewModel.launchIfIdle(RequestPhoneCodeCoroutine(viewModel, phone))
            }
            2 -> {
                viewModel.launchIfIdle(RequestPhoneCodeCoroutine(viewModel, phone))
            }
            else -> {
                viewModel.launchIfIdle(ConfirmPhoneCoroutine(viewModel, phone))
            }
        }
    }
}
