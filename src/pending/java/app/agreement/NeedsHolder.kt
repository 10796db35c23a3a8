package app.agreement

/** Исход, для которого нужны данные держателя карты, с сообщением. */
data class NeedsHolder(val message: String?) : AgreementResult
