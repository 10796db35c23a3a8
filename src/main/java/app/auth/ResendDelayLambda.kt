package app.auth

import kotlinx.coroutines.delay

/** Пауза между попытками опроса в [CodeVerifier.runPolling]. */
internal val ResendDelayLambda: suspend (Long) -> Unit = { ms -> delay(ms) }
