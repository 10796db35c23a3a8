package app.driver.model

import java.time.Duration
import java.time.Instant

/** Booking helpers of the status cards. */
object AppHelpers {
    /** The time left on a running hold ([statusText]'s line), or null when no hold runs. */
    fun formatHoldStatus(onboarding: Onboarding, now: Instant): String? =
        onboarding.bookingExpiresAt?.takeIf { !onboarding.bookingOverdue && now.isBefore(it) }?.let { statusText(onboarding, now) }
}

/** The booking's status line at [now]: the time left until its deadline, or where the booking stands. */
fun statusText(onboarding: Onboarding, now: Instant): String {
    val expires = onboarding.bookingExpiresAt
    return when {
        onboarding.bookingOverdue -> "Срок брони вышел. Сотрудник парка завершает выдачу"
        expires != null && now.isBefore(expires) -> {
            val minutes = Duration.between(now, expires).toMinutes()
            "Осталось " + (if (minutes >= 60) "${minutes / 60} ч ${minutes % 60} мин" else "$minutes мин")
        }
        expires != null -> "Срок брони истёк"
        onboarding.status == OnboardingStatus.SIGNING -> "Идёт подписание"
        onboarding.status == OnboardingStatus.DONE -> "Договор подписан"
        onboarding.status == OnboardingStatus.EXPIRED -> "Бронь истекла"
        else -> "Машина забронирована"
    }
}
