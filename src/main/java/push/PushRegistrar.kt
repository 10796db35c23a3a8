package push

import app.api.ApiService
import app.driver.model.PushProvider2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Регистрация push-токена на бэке с выбором канала доставки.
 */
class PushRegistrar(
    private val serviceProvider: () -> ApiService,
    private val store: PushRegistrationStore,
    private val providers: List<PushTokenProvider>,
    private val isEnabled: () -> Boolean,
    private val logError: (String) -> Unit,
) {

    /**
     * One lock serializes register, fetch and clear, so a clear cannot interleave with a save to
     * the same store.
     */
    private val mutex = Mutex()

    /** Отправляет токен канала на бэк и сохраняет его, если пуши разрешены и не зарегистрирован другой канал. */
    suspend fun registerWithProvider(token: String, provider: PushProvider2): Unit = mutex.withLock {
        if (token.isBlank() || !isEnabled()) return@withLock
        val registered = store.loadRegistration()
        // Once a provider is stored, tokens from any other provider are ignored; only the stored
        // provider can refresh its token.
        if (registered?.provider != null && registered.provider != provider) return@withLock

        runCatching { serviceProvider().registerPushToken(token, provider) }
            .onSuccess { store.saveRegistration(PushRegistration(provider, token)) }
            .onFailure { logError("Пуш-токен ${provider.key} не отправлен: ${it.message}") }
    }

    /**
     * Получает токен от каналов доставки (ждёт до 15 секунд), регистрирует его на бэке и возвращает;
     * null, если токена нет или отправка не удалась. При смене токена сначала удаляет старый с бэка.
     */
    suspend fun ensureTokenFresh(): PushRegistration? = mutex.withLock {
        val fetched = loadFirstRegistration(providers, 15_000L)
        if (fetched == null) {
            logError("Канала пушей нет: RuStore недоступен, FCM не настроен или без Google-сервисов")
            return@withLock null
        }

        val registered = store.loadRegistration()
        // Data-class equality, so a changed token or provider both count. The old token is deleted
        // first, and a failed delete is ignored.
        if (registered != null && registered != fetched) {
            runCatching { serviceProvider().deletePushToken(registered.token) }
        }
        runCatching { serviceProvider().registerPushToken(fetched.token, fetched.provider) }
            .onSuccess { store.saveRegistration(fetched) }
            .onFailure { error ->
                logError("Пуш-токен ${fetched.provider.key} не отправлен: ${error.message}")
                // The store is saved only on success, so a failed send keeps the previous
                // registration.
                return@withLock null
            }
        fetched
    }

    /**
     * Стирает сохранённую регистрацию и удаляет токен с бэка. null — если токена нет.
     */
    suspend fun clearRegistration(): Result<Unit>? = mutex.withLock {
        // With nothing stored, a fresh token is fetched so the backend copy can still be deleted.
        val current = store.loadRegistration() ?: loadFirstRegistration(providers, 15_000L)
        // Prefs are wiped before the delete call, so a failed delete still leaves no local
        // registration.
        store.prefs.edit().clear().apply()
        current ?: return@withLock null
        runCatching { serviceProvider().deletePushToken(current.token) }
    }
}
