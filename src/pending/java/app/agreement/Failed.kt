package app.agreement

/** Неудачный исход с сообщением об ошибке. */
data class Failed(val message: String?) : AgreementResult
