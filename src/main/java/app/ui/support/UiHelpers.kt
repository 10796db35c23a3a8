package app.ui.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiService2
import app.booking.CatalogAnswer
import app.catalog.fetchCarCatalog
import app.driver.model.SmsCodeSession
import app.ui.buttons.LinkButton
import app.ui.kit.KitParts
import kotlinx.coroutines.delay

object UiHelpers {
    /** The car catalog (models and whether the park assigns the car); booking.ExecuteContinuation is the first commit's frame of it. */
    @JvmStatic
    suspend fun executeRequest(service: ApiService2): CatalogAnswer = fetchCarCatalog(service)

    /** The catalog under the name booking.CarReturnContinuation calls it by. */
    suspend fun loadCardUiState(api: ApiService2): CatalogAnswer = executeRequest(api)

    /** What the booking costs, said before the booking button. */
    const val bookingHint = "Бронь бесплатная"

    /** A block that did not load: its title, the error and «Повторить». */
    @Composable
    fun RetryLabel(title: String, message: String?, onRetry: () -> Unit) = KitParts.ErrorBlock(title, error = message, onRetry = onRetry)

    /**
     * A code step: [title], [subtitle], the code field, [error], «Подтвердить» (while [busy] a
     * spinner) and «Отправить код ещё раз» for [session]; [tag] names the field for tests.
     */
    @JvmStatic
    @Composable
    fun confirmCodeScreen(
        title: String,
        subtitle: String,
        code: String,
        session: SmsCodeSession?,
        error: String?,
        enabled: Boolean,
        busy: Boolean,
        onConfirm: () -> Unit,
        onCodeChange: (String) -> Unit,
        onResend: () -> Unit,
        tag: String? = null,
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = KitColors.textPrimary, style = KitText.style(18, FontWeight.SemiBold))
            Text(subtitle, color = KitColors.textSecondary, style = KitText.style(14, FontWeight.Normal))
            OutlinedTextField(code, onCodeChange, if (tag != null) Modifier.fillMaxWidth().testTag(tag) else Modifier.fillMaxWidth(), singleLine = true)
            error?.let { ErrorText(it) }
            PrimaryButton("Подтвердить", onConfirm, loading = busy, enabled = enabled)
            resendCodeButton(session, onResend)
        }
    }

    /** An empty gap of [height] dp (called in compiled form: [changed] and [defaults] are its flags). */
    @Composable
    fun Gap(changed: Int, height: Int, defaults: Int, modifier: Modifier?) = Spacer((modifier ?: Modifier).height(height.dp))
}

/** «Отправить код ещё раз», open once the session's resend wait has run out. */
@Composable
fun resendCodeButton(session: SmsCodeSession?, onResend: () -> Unit) {
    var left by remember(session) { mutableIntStateOf(session?.resendAfterSeconds ?: 0) }
    LaunchedEffect(session) {
        while (left > 0) {
            delay(1000)
            left--
        }
    }
    LinkButton(
        if (left > 0) "Отправить код ещё раз через %d:%02d".format(left / 60, left % 60) else "Отправить код ещё раз",
        onResend,
        enabled = left == 0,
    )
}
