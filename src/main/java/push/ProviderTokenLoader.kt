/*
 * Gets a push token by trying the providers in list order, stops at the first one that yields a
 * token, and gives up with null once the time limit passes.
 */
package push

import kotlinx.coroutines.withTimeoutOrNull

internal class ProviderTokenLoader(private val registrar: PushTokenProvider) {
    suspend fun load(): String? {
        // An availability check or token load that throws counts as no token, so the next provider
        // gets a turn.
        if (!runCatching { registrar.isAvailable() }.getOrDefault(false)) return null
        return runCatching { registrar.loadToken() }.getOrNull()
    }
}

/** Регистрация по первому каналу (по порядку), выдавшему токен не позже [timeoutMs]; иначе null. */
internal suspend fun loadFirstRegistration(providers: List<PushTokenProvider>, timeoutMs: Long): PushRegistration? =
    withTimeoutOrNull(timeoutMs) {
        providers.firstNotNullOfOrNull { provider ->
            ProviderTokenLoader(provider).load()?.let { PushRegistration(provider.provider, it) }
        }
    }
