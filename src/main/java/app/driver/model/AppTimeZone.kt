package app.driver.model

import java.time.ZoneId

/** The zone the server's local times are in. */
object AppTimeZone {
    val zoneId: ZoneId = ZoneId.of("Europe/Moscow")
}
