/*
 * Builds column-content lambdas for two sheets: one for contesting a fine with a typed reason, and
 * one showing how much booking time is left. Neither function composes anything itself; each
 * returns a ColumnScope block that the caller runs inside its own column. All mutable values come
 * from the caller as MutableState, so the caller owns the typed reason, the current time and the
 * notification flag. Changing any of them recomposes the block.
 */
package app.fines

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cards.openNotificationSettings
import app.driver.model.Fine
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardDimens
import java.time.Instant

object PenaltyDialogContent {
    /**
     * Every keystroke is written into state, and the button hands the trimmed reason to callback.
     * flag drives the button's loading indicator, and a non-null detail appears as an error line
     * above the button.
     */
    fun forFine(
        data: Fine,
        state: MutableState<String>,
        callback: (String) -> Unit,
        detail: String?,
        flag: Boolean,
    ): @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                "Оспорить штраф",
                color = CardColors.textPrimary,
                style = AppFonts.text(21, FontWeight.Bold),
            )
            // Identifies the fine by joining its uin and description with a dash.
            Text(
                "${data.uin} — ${data.description}",
                color = CardColors.textSecondary,
                style = AppFonts.text(13, FontWeight.Normal),
            )
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                Text(
                    "Причина",
                    color = CardColors.textSecondary,
                    style = AppFonts.text(12, FontWeight.SemiBold),
                )
                // The fixed 120dp box stacks the hint and the text field at the same top-left
                // corner, so the hint sits where typed text will begin.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .clip(RoundedCornerShape(CardDimens.cornerRadius.dp))
                        .background(CardColors.inputBackground)
                        .border(1.5.dp, CardColors.border, RoundedCornerShape(CardDimens.cornerRadius.dp))
                        .padding(14.dp),
                ) {
                    // The hint is read from the same state as the field, so it disappears as soon
                    // as the first character is entered.
                    if (state.value.isEmpty()) {
                        Text(
                            "Почему штраф выписан ошибочно",
                            color = CardColors.textHint,
                            style = AppFonts.text(14, FontWeight.Normal),
                        )
                    }
                    BasicTextField(
                        value = state.value,
                        onValueChange = { state.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = AppFonts.text(14, FontWeight.Normal).copy(color = CardColors.textPrimary),
                        cursorBrush = SolidColor(CardColors.Accent),
                    )
                }
            }
            Text(
                "Списание по штрафу будет приостановлено до рассмотрения жалобы.",
                color = CardColors.textSecondary,
                style = AppFonts.text(12, FontWeight.Normal),
            )
            // When detail is null the error line is left out entirely rather than drawn empty.
            if (detail != null) {
                Text(
                    detail,
                    color = CardColors.error,
                    style = AppFonts.text(12, FontWeight.Normal),
                )
            }
            // Жалобу можно отправить, когда причина содержит не меньше 10 символов
            PrimaryButton(
                "Отправить жалобу",
                onClick = { callback(state.value.trim()) },
                loading = flag,
                enabled = state.value.trim().length >= 10,
            )
        }
    }

    /**
     * data is the moment the booking ends and state holds the current moment, so the caller must
     * advance state for the countdown to change. flag switches the heading and numbers to warning
     * colours. callback.value chooses between the reminder notice and a tappable warning that
     * opens notification settings through the Context passed as detail.
     */
    fun forExpiry(
        data: Instant,
        state: MutableState<Instant>,
        callback: MutableState<Boolean>,
        detail: Context,
        flag: Boolean,
    ): @Composable ColumnScope.() -> Unit = {
        Text(
            if (flag) "Бронь скоро закончится, осталось" else "Осталось",
            color = if (flag) CardColors.warning else CardColors.textSecondary,
            style = AppFonts.text(12, FontWeight.Normal),
        )
        val seconds = data.epochSecond - state.value.epochSecond
        val remaining = if (seconds < 60L) {
            "меньше минуты"
        } else {
            // Оставшееся время округляется вверх до целой минуты
            val totalMinutes = (seconds + 59L) / 60L
            // Worked example: 3661 seconds gives (3661 + 59) / 60 = 62 minutes, which splits into
            // 1 hour and 2 minutes and is shown as "1 ч 2 мин". Exactly 3600 seconds gives 60
            // minutes and is shown as "1 ч". Any negative difference, meaning the end has passed,
            // is below 60 and takes the "меньше минуты" branch.
            val hours = totalMinutes / 60L
            val minutes = totalMinutes % 60L
            // The hours check comes first. Since this branch always has at least one minute in
            // total, hours and minutes are never both zero here.
            when {
                hours == 0L -> "$minutes мин"
                minutes == 0L -> "$hours ч"
                else -> "$hours ч $minutes мин"
            }
        }
        Text(
            remaining,
            color = if (flag) CardColors.warning else CardColors.textPrimary,
            style = AppFonts.display(24, FontWeight.SemiBold),
        )
        if (callback.value) {
            // This notice is shown only while callback.value is true.
            Text(
                "За 30 минут до конца брони придёт напоминание.",
                color = CardColors.textSecondary,
                style = AppFonts.text(12, FontWeight.Normal),
            )
        } else {
            // The minimum 48dp height enlarges the tap area. wrapContentHeight then centres the
            // text vertically within that height, and a tap passes the Context to
            // openNotificationSettings.
            Text(
                "Уведомления выключены — напоминание о конце брони не придёт. Включить в настройках",
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .clickable { openNotificationSettings(detail) }
                    .wrapContentHeight(),
                color = CardColors.warning,
                style = AppFonts.text(12, FontWeight.Medium),
            )
        }
    }
}
