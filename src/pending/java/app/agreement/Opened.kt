package app.agreement

/** Исход с открытой ссылкой. */
data class Opened(val url: String) : AgreementResult
