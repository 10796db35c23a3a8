/*
 * Wraps one of five card bodies in a single composable lambda for a ColumnScope. The integer kind
 * chooses the body: 0 is an icon row, 1 is a status notice with action buttons, 2 is the
 * geolocation consent section, 3 is the park contact message, and any other value is the
 * rules-edition notice. Each branch casts the untyped payload and label to its own types. Those
 * casts run while composing, so a value of the wrong type throws ClassCastException then, not at
 * construction.
 */
package app.contracts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.buttons.PrimaryButton as ActionButton
import app.ui.buttons.SecondaryButton as SecondaryActionButton
import app.screens2.OnboardingScreens.Gap
import app.screens2.OnboardingScreens.ShadowCard
import consent.ActionHolder
import app.geo2.GeoConsentItem as AgreementPurpose
import app.consent.PurposeList
import app.consent.SectionHeader
import icons.TrailingIcon
import app.driver.model.GeoSettings
import app.driver.model.RulesPending as PendingRule
import app.support.deadline
import notices.CompactStatusNotice
import app.consent2.EditorState
import app.auth.RentalStatusContent
import theme.AppGreen
import theme.AppOrange
import theme.AppTextSecond
import theme.appTextStyle
import app.dates.formatDate

/**
 * All four values are fixed at construction and only read by the lambda, so showing a different
 * card needs a new instance.
 */
class ContentLambda(

    private val kind: Int,

    private val payload: Any?,

    private val label: Any?,

    private val flag: Boolean,

) {

    /**
     * Stores the State itself as payload, not its current value, so the kind 3 branch reads value
     * while composing and follows later changes of the settings.
     */
    constructor(flag: Boolean, label: String?, geoSettings: State<GeoSettings?>) : this(3, geoSettings, label, flag)

    // Card content; kind selects which card body is drawn.
    val content: @Composable ColumnScope.() -> Unit = {

        when (kind) {

            // Needs payload as an ImageVector and label as a non-null String.
            0 -> {

                val text = label as String

                val showDivider = flag

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    Icon(payload as ImageVector, null, Modifier.size(18.dp), tint = AppOrange)

                    // Weight 1 gives the text all the width left after the fixed-size icons, which
                    // keeps the trailing slot at the row's end.
                    Text(text, Modifier.weight(1f), color = AppTextSecond, style = appTextStyle(14, FontWeight.Medium))

                    // Busy: spinner in the trailing slot, otherwise the trailing icon.
                    if (showDivider) {

                        CircularProgressIndicator(Modifier.size(16.dp), color = AppOrange, strokeWidth = 2.dp)

                    } else {

                        Icon(TrailingIcon, null, Modifier.size(18.dp), tint = AppOrange)

                    }

                }

            }

            // Needs payload as an ActionHolder; its notice and callbacks are cast only when they
            // are used.
            1 -> {

                val holder = payload as ActionHolder

                val label1 = holder.notice as String?

                if (label1 != null) {

                    CompactStatusNotice(label1, Modifier.fillMaxWidth().padding(bottom = 6.dp))

                }

                // A null label with flag false offers retry, a null label with flag true shows the
                // accept button disabled, and any non-null label enables accept.
                val text = label as String?

                if (text == null && !flag) {

                    ActionButton("Повторить", holder.onRetry as () -> Unit)

                } else {

                    ActionButton("Согласен и продолжить", holder.onAccept as () -> Unit, loading = holder.loading, enabled = text != null)

                }

                // Drawn in every case, under whichever main button was chosen.
                SecondaryActionButton("Не сейчас", holder.onDismiss as () -> Unit)

            }

            2 -> {

                SectionHeader("Геопозиция во время аренды", "Полный текст согласия, по пунктам")

                // Label is read only when this list is empty and flag is false.
                val purposes = payload as List<AgreementPurpose>

                if (!purposes.isEmpty()) {

                    PurposeList(purposes)

                } else if (flag) {

                    Gap(size = 6)

                } else {

                    ShadowCard {

                        // Builds the status content from label and 8, then calls it directly in
                        // this ColumnScope with the current composer.
                        RentalStatusContent(label as String, 8).invoke(this, currentComposer, 0)

                    }

                }

            }

            3 -> {

                // With flag true the settings are not read at all, and the no-consent text is
                // shown.
                val short = if (flag) {

                    "Парк свяжется с вами. Геопозиция не передаётся: на это нет согласия — с ним парку будет проще вас найти."

                } else {

                    val settings = (payload as State<GeoSettings?>).value

                    // Null settings count as no tracking and give the plain contact text.
                    if (settings != null && settings.tracking) {

                        "Парк видит вашу геопозицию и свяжется с вами. Если нужно срочно — можно позвонить."

                    } else {

                        "Парк свяжется с вами. Если нужно срочно — можно позвонить."

                    }

                }

                val label1 = label as String?

                Text(short, color = AppTextSecond, style = appTextStyle(14, FontWeight.Normal))

                if (label1 != null) {

                    Text(label1, color = AppOrange, style = appTextStyle(12, FontWeight.Normal))

                }

            }

            else -> {

                // A null snackbar falls back to the fixed rejection message.
                val state = payload as EditorState

                val showDivider = flag

                val err = state.snackbar ?: "Вы отказались от новой редакции Правил аренды. До возврата автомобиля действует прежняя редакция."

                Text(err, color = AppGreen, style = appTextStyle(14, FontWeight.Normal))

                if (showDivider) {

                    // Label is cast only on this path, and a null label passes a null date to
                    // formatDate.
                    val settings = label as PendingRule?

                    val date = settings?.deadline

                    Text("Принять редакцию можно до ${formatDate(date)}.", color = AppOrange, style = appTextStyle(12, FontWeight.Normal))

                }

            }

        }

    }

}
