package app.geo2

/** What scheduleFor gives: tracking on with its interval ([On]) or off ([NoSchedule]). */
sealed interface UpdateSchedule

/** Tracking is off: no settings, or the park does not track. */
object NoSchedule : UpdateSchedule
