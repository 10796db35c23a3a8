package app.geo2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.util.AtomicFile
import app.driver.model.GeoPoint
import app.driver.model.GeoSettings
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException
import java.time.Instant

class GeoStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(
        "geo_tracking", Context.MODE_PRIVATE
    )

    /**
     * Stored JSON that has extra fields still decodes.
     */
    val json = Json { ignoreUnknownKeys = true }

    private val pointsSerializer = ListSerializer(GeoPoint.serializer())

    /**
     * noBackupFilesDir keeps the queue out of backups. AtomicFile keeps the previous file if a
     * write fails midway.
     */
    private val pointsFile = AtomicFile(
        File(context.noBackupFilesDir, "geo_points.json")
    )

    fun readSettings(): GeoSettings? {
        val payload = preferences.getString("settings", null) ?: return null
        // Corrupt settings read as null, the same as absent ones.
        return json.runCatching { decodeFromString(GeoSettings.serializer(), payload) }.getOrNull()
    }

    fun saveAccessStatus(status: GeoAccessReport?) {
        // A null report clears the status and stores precise as false.
        preferences.edit().putString("reported_access_status", status?.status)
            .putBoolean("reported_access_precise", status?.precise ?: false).apply()
    }

    fun readSendState(): SendState {
        // 0 is the "never" sentinel, so real timestamps must be positive.
        val lastAttemptMs = preferences.getLong("last_attempt_ms", 0L)
        val lastSentMs = preferences.getLong("last_sent_ms", 0L)
        return SendState(
            lastAttemptAt = lastAttemptMs.takeIf { it > 0L }?.let(Instant::ofEpochMilli),
            failures = preferences.getInt("failures", 0),
            lastSentAt = lastSentMs.takeIf { it > 0L }?.let(Instant::ofEpochMilli)
        )
    }

    fun readPoints(): List<GeoPoint> {
        if (!pointsFile.baseFile.exists()) return emptyList()
        // An unreadable queue is logged and treated as empty, and the next write replaces it.
        return runCatching {
                json.decodeFromString(pointsSerializer, pointsFile.readFully().decodeToString())
            }.onFailure { error ->
                Log.w("AcmeGeo",
                    "Очередь точек не прочитана, начинаем заново: ${error.message}")
            }.getOrNull() ?: emptyList()
    }

    fun writePoints(points: List<GeoPoint>) {
        // An empty queue deletes the file, which readPoints then reads as empty.
        if (points.isEmpty()) {
            pointsFile.delete()
            return
        }
        val stream = pointsFile.startWrite()
        try {
            stream.write(json.encodeToString(pointsSerializer, points).toByteArray())
            pointsFile.finishWrite(stream)
        } catch (error: IOException) {
            pointsFile.failWrite(stream)
            Log.w("AcmeGeo", "Очередь точек не записана: ${error.message}")
        }
    }

    private companion object
}
