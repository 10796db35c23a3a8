package app.geo2

import ru.dalbetix.driver.geo.GeoFrequentService

internal suspend fun startServiceCoroutine(service: GeoFrequentService) {
    // Collecting a shared flow never completes normally.
    GeoTracker.sharedFlow.collect {
        // Every emission calls stopSelf, including ones after the first.
        service.stopSelf()
    }
}
