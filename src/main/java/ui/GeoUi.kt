package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.driver.model.GeoSettings
import app.geo2.GeoPermissions
import app.geo2.GeoPlaque
import app.ui.cards.KitColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A full screen on the kit's background; [scrollable] scrolls the whole page. */
@Composable
fun PageContainer(scrollable: Boolean, content: @Composable ColumnScope.() -> Unit) {
    val modifier = Modifier.fillMaxSize().background(KitColors.background).padding(vertical = 8.dp)
    Column(if (scrollable) modifier.verticalScroll(rememberScrollState()) else modifier, content = content)
}

private val timeFormat = DateTimeFormatter.ofPattern("dd.MM HH:mm").withZone(ZoneId.systemDefault())

/** The park's request as the driver reads it: consent needed, frequent mode until a time, or the accepted consent. */
fun consentStatusText(consent: GeoSettings?, now: Instant): String {
    if (consent == null) return "Статус согласия ещё не получен."
    val until = consent.frequentUntil
    return when {
        consent.needsConsent -> "Парк просит согласие на передачу геопозиции, пока идёт аренда."
        until != null && until.isAfter(now) -> "Парк попросил передавать геопозицию чаще до ${timeFormat.format(until)}."
        consent.consent.status == "accepted" ->
            "Согласие дано" + (consent.consent.acceptedAt?.let { " ${timeFormat.format(it)}" } ?: "") + ". Геопозиция передаётся, пока идёт аренда."
        else -> "Передача геопозиции сейчас не нужна."
    }
}

/** The home geo block's plaque: consent first, then the missing access; null when nothing is needed. */
fun geoPlaque(consent: GeoSettings?, permissions: GeoPermissions): GeoPlaque? = when {
    consent == null || !consent.isTrackingEnabled -> null
    consent.needsConsent -> GeoPlaque("Нужно согласие на геопозицию", "Парк видит машину только с вашего согласия, пока идёт аренда.", "Дать согласие", "Нет согласия")
    !permissions.foreground -> GeoPlaque("Нет доступа к геопозиции", "Разрешите доступ, чтобы парк видел машину.", "Разрешить", "Нет доступа")
    !permissions.background -> GeoPlaque("Доступ только при использовании", "Включите «Разрешить всегда», чтобы передача шла при закрытом приложении.", "Разрешить", "Только при использовании")
    else -> null
}
