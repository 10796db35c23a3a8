package app.account2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.driver.model.GeoSettings
import app.payout.ui.OnboardingViewModel
import app.payout.ui.profileHeaderContent
import app.ui.buttons.SecondaryButton

// The rows of the account list; a row with a flag raises it, for the screen to act on.

@Composable
internal fun LazyItemScope.PayoutScaffold(onBack: () -> Unit) = profileHeaderContent(onBack)

@Composable
internal fun AccountSummaryRow(accountState: MutableState<Boolean>) = SecondaryButton("Аккаунт", { accountState.value = true })

@Composable
internal fun AccountDeletionRow(viewModel: OnboardingViewModel, onDelete: () -> Unit, deleteState: MutableState<Boolean>) =
    SecondaryButton("Закрыть аккаунт", { deleteState.value = true; onDelete() })

@Composable
internal fun GeoSettingsRow(onOpen: () -> Unit, context: Context, geo: MutableState<GeoSettings?>) = SecondaryButton("Геопозиция", onOpen)

@Composable
internal fun ReadyRow(readyState: MutableState<Boolean>) = SecondaryButton("Запрос на подписание", { readyState.value = true })

@Composable
internal fun RetryRow(retryState: MutableState<Boolean>) = SecondaryButton("Подписать документы", { retryState.value = true })

@Composable
internal fun AccountListDivider() = HorizontalDivider()

@Composable
internal fun LogoutRow(logoutState: MutableState<Boolean>) = SecondaryButton("Выйти", { logoutState.value = true })

@Composable
internal fun RefreshRow(refreshState: MutableState<Boolean>) = SecondaryButton("Обновить", { refreshState.value = true })
