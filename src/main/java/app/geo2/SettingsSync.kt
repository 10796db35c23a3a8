/*
 * Keeps tracking settings, the queue of location points and the send counters in step between
 * local preferences, a server API and the location tracker. Settings from the API or from storage
 * pass through storeSettings, which saves them, publishes them to currentSettings, clears queued
 * data when there is no schedule, and pushes a GeoSetup to the tracker. sendPending thins new
 * points, merges them into the queue and asks shouldSend whether to send now; drainQueue then
 * sends the queue in batches of up to 200. The suspend entry points hold the mutex, while
 * storeSettings, reportAccessStatus, sendBatch, reset and shouldSend take no lock and run inside
 * those locked calls.
 */
package app.geo2

import androidx.core.content.edit
import app.api.LocationApi
import app.driver.model.GeoPoint
import app.driver.model.GeoSettings
import app.geo.LocationTracker
import app.payout.ui.PermissionAction
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SettingsSync internal constructor(
    private val api: LocationApi,
    val store: GeoStorage,
    private val stateSink: LocationTracker,
    private val settingsProvider: PermissionAction<GeoPermissions>,
    private val accessStatusProvider: PermissionAction<GeoAccessReport>,
    private val enabledCheck: PermissionAction<Boolean>,
    val currentSettings: MutableStateFlow<GeoSettings?>
) {
    val clock: () -> Instant = { Instant.now() }
    /**
     * Set after the server accepts a permission report and cleared by reset; while true, an
     * unchanged access status is not sent again.
     */
    private var accessReported = false
    /**
     * Once set by a DROP or UNSUPPORTED reply to sendPermission, reportAccessStatus does nothing
     * for the rest of this object's life; reset does not clear it.
     */
    private var sendBlocked = false
    /**
     * Mutex is not reentrant, so code running inside withLock must call the unlocked methods and
     * never the locking suspend ones.
     */
    private val mutex = Mutex()

    suspend fun updateSettings(settings: GeoSettings?) {
        mutex.withLock { storeSettings(settings) }
    }

    fun storeSettings(settings: GeoSettings?) {
        // Null settings store a null string, which removes the "settings" key.
        val raw = settings?.let { store.json.encodeToString(GeoSettings.serializer(), it) }
        store.preferences.edit { putString("settings", raw) }
        currentSettings.value = settings
        val schedule = scheduleFor(settings, clock())
        // Without a schedule, queued points and send counters are cleared so that old points are
        // not sent once tracking resumes.
        if (schedule is NoSchedule) {
            store.writePoints(emptyList())
            store.preferences.edit {
                putLong("last_attempt_ms", 0L)
                putInt("failures", 0)
                putLong("last_sent_ms", 0L)
            }
        }
        val permissions = settingsProvider() as GeoPermissions
        val setup = when (schedule) {
            is On -> if (!permissions.foreground) GeoSetup(null, false, true, false) else {
                // FREQUENT sets the second and fourth flags; any other mode gives (intervalMs,
                // false, true, false).
                val frequent = schedule.mode == GeoTrackingMode.FREQUENT
                GeoSetup(schedule.intervalMs, frequent, true, frequent)
            }

            else -> GeoSetup.DEFAULT
        }
        stateSink.applyLocationRequest(setup)
    }

    suspend fun reloadSettings() {
        mutex.withLock { storeSettings(store.readSettings()) }
    }

    suspend fun fetchSettings(): GeoSettings? {
        mutex.withLock {
            // When tracking is disabled, all local state is wiped and the API is not called.
            if (!(enabledCheck() as Boolean)) {
                reset()
                return null
            }
            val result = runCatching { api.fetchSettings() }
            result.onSuccess { storeSettings(it) }
            val status = result.exceptionOrNull()?.let { classifyError(it) }
            when (status) {
                null -> Unit
                SendResult.UNSUPPORTED -> storeSettings(null)
                SendResult.SIGNED_OUT -> reset()
                else -> storeSettings(store.readSettings())
            }
            // Access status is reported after success or a retryable error, but not after
            // UNSUPPORTED or SIGNED_OUT, which have already cleared settings.
            if (status != SendResult.UNSUPPORTED && status != SendResult.SIGNED_OUT) reportAccessStatus()
            return currentSettings.value
        }
    }

    suspend fun refreshSettings() {
        mutex.withLock { reportAccessStatus() }
    }

    suspend fun reportAccessStatus() {
        if (sendBlocked || !(enabledCheck() as Boolean)) return
        val current = accessStatusProvider() as GeoAccessReport
        val prefs = store.preferences
        val reported = prefs.getString("reported_access_status", null)
        val previous = if (reported != null) {
            GeoAccessReport(reported, prefs.getBoolean("reported_access_precise", false))
        } else {
            null
        }
        // accessReported starts false, so after a restart the status is sent once even if it
        // matches the stored one.
        if (accessReported && current == previous) return

        val result = runCatching { api.sendPermission(current.status, current.precise) }
        if (result.isSuccess) {
            store.saveAccessStatus(current)
            accessReported = true
            storeSettings(result.getOrNull())
        }
        // A successful call has no exception and returns here.
        val status = result.exceptionOrNull()?.let { classifyError(it) } ?: return
        when (status) {
            SendResult.DROP, SendResult.UNSUPPORTED -> sendBlocked = true
            SendResult.SIGNED_OUT -> reset()
            else -> Unit
        }
    }

    suspend fun drainQueue(): SendResult {
        var result: SendResult = SendResult.SENT
        mutex.withLock {
            while (true) {
                val schedule = scheduleFor(store.readSettings(), clock())
                if (schedule !is On) break
                val batch = store.readPoints().take(200)
                if (batch.isEmpty()) break
                result = sendBatch(batch)
                // DROP keeps draining because the dropped batch was already removed; RETRY,
                // UNSUPPORTED and SIGNED_OUT stop the loop, and the last batch's result is
                // returned, or SENT if nothing was sent.
                if (result != SendResult.SENT && result != SendResult.DROP) break
            }
        }
        return result
    }

    suspend fun sendPending(points: List<GeoPoint>, force: Boolean): Boolean {
        mutex.withLock {
            val schedule = scheduleFor(store.readSettings(), clock())
            if (schedule !is On) return false
            val queue = store.readPoints()
            var lastTime = queue.firstOrNull()?.at
            // With intervalMs 60000 and lastTime 12:00:00, a point at 12:00:20 is skipped (20 s <
            // 30 s) and one at 12:00:40 is kept and becomes lastTime; earlier points and all
            // points with force are kept.
            val accepted = points.sortedBy { it.at }.mapNotNull { point ->
                val keep = force || lastTime == null || point.at.isBefore(lastTime) ||
                        Duration.between(lastTime, point.at).toMillis() >= schedule.intervalMs / 2
                if (!keep) null else point.also { lastTime = it.at }
            }
            if (accepted.isNotEmpty()) store.writePoints(mergeForSend(ArrayList(accepted), queue))
            // The send decision is made even when no new point was accepted.
            return shouldSend(schedule)
        }
    }

    suspend fun sendBatch(batch: List<GeoPoint>): SendResult {
        val sentAt = clock()
        val result = runCatching { api.sendPoints(batch) }
        val status = result.exceptionOrNull()?.let { classifyError(it) } ?: SendResult.SENT
        when (status) {
            SendResult.SENT, SendResult.DROP -> {
                // Removes batch.size points from the head of the queue, which matches the batch
                // only when the batch was taken from the head, as drainQueue does.
                store.writePoints(store.readPoints().drop(batch.size))
                // DROP discards the points but keeps the previous last-sent time.
                val lastSent = if (status == SendResult.SENT) sentAt else store.readSendState().lastSentAt
                store.preferences.edit {
                    putLong("last_attempt_ms", sentAt?.toEpochMilli() ?: 0L)
                    putInt("failures", 0)
                    putLong("last_sent_ms", lastSent?.toEpochMilli() ?: 0L)
                }
                result.getOrNull()?.let { storeSettings(it) }
            }

            // Each retryable failure raises the failure count, which lengthens the backoff in
            // shouldSend.
            SendResult.RETRY -> {
                val current = store.readSendState()
                store.preferences.edit {
                    putLong("last_attempt_ms", sentAt?.toEpochMilli() ?: 0L)
                    putInt("failures", current.failures + 1)
                    putLong("last_sent_ms", current.lastSentAt?.toEpochMilli() ?: 0L)
                }
            }

            SendResult.UNSUPPORTED -> storeSettings(null)
            SendResult.SIGNED_OUT -> reset()
        }
        return status
    }

    suspend fun resetAsync() {
        mutex.withLock { reset() }
    }

    /**
     * Wipes queue, counters, settings and the reported access status, and resets the tracker;
     * sendBlocked stays as it is.
     */
    fun reset() {
        store.writePoints(emptyList())
        store.preferences.edit {
            putLong("last_attempt_ms", 0L)
            putInt("failures", 0)
            putLong("last_sent_ms", 0L)
        }
        store.preferences.edit { putString("settings", null) }
        store.saveAccessStatus(null)
        accessReported = false
        currentSettings.value = null
        stateSink.applyLocationRequest(GeoSetup.DEFAULT)
    }

    fun shouldSend(schedule: On): Boolean {
        val sendState = store.readSendState()
        val count = store.readPoints().size
        val mode = schedule.mode
        val now = clock()
        if (count == 0) return false
        // No recorded attempt means send at once.
        val lastAttempt = sendState.lastAttemptAt ?: return true
        val elapsed = Duration.between(lastAttempt, now)
        // A last attempt later than now, as after a clock change, also sends at once.
        if (elapsed.isNegative) return true
        val failures = sendState.failures
        if (failures > 0) {
            // Exponential backoff after failed sends, capped at the maximum
            val backoff = if (failures <= 0) Duration.ZERO else {
                // Failures 3 gives failureBackoffStep times 4; the shift is capped at 10, so the
                // factor never exceeds 1024 before the maxFailureBackoff cap.
                val scaled = failureBackoffStep.multipliedBy(1L shl minOf(failures - 1, 10))
                if (scaled > maxFailureBackoff) maxFailureBackoff else scaled
            }
            return elapsed >= backoff
        }
        // Without failures, a full 200-point batch or the mode's timeout since the last attempt
        // triggers a send.
        return count >= 200 || elapsed >= if (mode == GeoTrackingMode.FREQUENT) probeTimeout else fixTimeout
    }
}
