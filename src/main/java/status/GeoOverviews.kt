package status

import app.driver.model.GeoSettings
import app.geo2.GeoOverview
import app.geo2.GeoPhone
import app.geo2.MessageTone
import app.geo2.PermissionStep
import java.time.Duration
import java.time.Instant

/**
 * The geo screen's overview from the park's settings and the phone's state. [consentOverride]
 * ("withdrawn" after a withdrawal on this screen) stands for the consent status until the settings catch up.
 */
fun buildGeoOverview(consent: GeoSettings?, phone: GeoPhone, lastSent: Instant?, now: Instant, consentOverride: String?): GeoOverview {
    val status = consentOverride ?: consent?.consent?.status
    val consentGiven = status == "accepted"
    val tracking = consent?.isTrackingEnabled == true
    val permissions = phone.permissions
    val access = when {
        !phone.locationOn -> "Геолокация выключена"
        !permissions.foreground -> "Нет доступа"
        !permissions.background -> "Только при использовании"
        !permissions.precise -> "Приблизительная"
        else -> "Всегда, точная"
    }
    val consentText = when (status) {
        "accepted" -> "Дано"
        "withdrawn" -> "Отозвано"
        null -> "—"
        else -> "Не дано"
    }
    val fix = when {
        tracking && !consentGiven -> PermissionStep.CONSENT
        !phone.locationOn -> PermissionStep.LOCATION
        !permissions.foreground || !permissions.background -> PermissionStep.ACCESS
        else -> null
    }
    val sent = lastSent?.let { "Последняя отправка: ${Duration.between(it, now).toMinutes().coerceAtLeast(0)} мин назад" }
    return when {
        !tracking -> GeoOverview("Не передаётся", MessageTone.NEUTRAL, "Геопозиция сейчас не нужна", sent, fix, access, consentText, consentGiven)
        fix != null -> GeoOverview("Нужно действие", MessageTone.WARNING, "Парк не видит машину", sent, fix, access, consentText, consentGiven)
        else -> GeoOverview("Передаётся", MessageTone.POSITIVE, "Парк видит машину", sent, null, access, consentText, consentGiven)
    }
}
