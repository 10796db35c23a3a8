package push

internal class ProviderTokenLoader(private val registrar: PushTokenProvider) {
    suspend fun load(): String? {
        // Any exception from isAvailable or loadToken yields null instead of propagating.
        if (!runCatching { registrar.isAvailable() }.getOrDefault(false)) return null
        return runCatching { registrar.loadToken() }.getOrNull()
    }
}
