package app.account2

import app.driver.model.SigningStatus

/** Which signing rows the account list shows, from the signing status (null when its fetch failed). */
internal data class SigningSections(val requestPending: Boolean, val signingAvailable: Boolean) {
    companion object {
        fun fromStatus(status: SigningStatus?) = SigningSections(
            requestPending = status?.signingSuspended == true,
            signingAvailable = status?.canSign == true,
        )
    }
}
