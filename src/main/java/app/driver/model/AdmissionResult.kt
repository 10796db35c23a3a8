package app.driver.model

/** Итог рассмотрения штрафа: открыто ли обжалование и чем оно кончилось. */
sealed interface AdmissionResult

/** Обжалования нет. */
data object NoObjection : AdmissionResult

/** Срок обжалования истёк. */
data object ObjectionExpired : AdmissionResult

/** Обжалование принято. */
data object Accepted : AdmissionResult

/** Обжалование закрыто. */
data object Closed : AdmissionResult
