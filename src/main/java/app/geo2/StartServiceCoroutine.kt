package app.geo2

import java.time.Instant
import ru.dalbetix.driver.geo.GeoFrequentService

internal suspend fun startServiceCoroutine(service: GeoFrequentService) {
    // Collecting a shared flow never completes normally.
    GeoTracker.sharedFlow.collect { settings ->
        // A StateFlow hands over its current value at once, so the service stops only once the
        // settings no longer ask for the frequent mode.
        if ((scheduleFor(settings, Instant.now()) as? On)?.mode != GeoTrackingMode.FREQUENT) service.stopSelf()
    }
}
