/*
 * Adds the account screen's rows to a lazy list in a fixed order, each row reading or writing its
 * own caller-owned MutableState. Three rows are optional: geo settings appear only when geo holds
 * a value, and the ready and retry rows follow the two flags of sections, so both, either or
 * neither may show.
 */
package app.account2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.driver.model.GeoSettings
import app.payout.ui.OnboardingViewModel

internal fun LazyListScope.AccountListContent(
    onBack: () -> Unit,
    onDelete: () -> Unit,
    onOpen: () -> Unit,
    viewModel: OnboardingViewModel,
    context: Context,
    accountState: MutableState<Boolean>,
    deleteState: MutableState<Boolean>,
    geo: MutableState<GeoSettings?>,
    sections: MutableState<SigningSections>,
    readyState: MutableState<Boolean>,
    retryState: MutableState<Boolean>,
    logoutState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>,
) {
    item { PayoutScaffold(onBack) }
    item { AccountSummaryRow(accountState) }
    item { AccountDeletionRow(viewModel, onDelete, deleteState) }
    if (geo.value != null) {
        item { GeoSettingsRow(onOpen, context, geo) }
    }
    if (sections.value.requestPending) {
        item { ReadyRow(readyState) }
    }
    if (sections.value.signingAvailable) {
        item { RetryRow(retryState) }
    }
    // Divider, logout and refresh always come last, after whichever optional rows were added.
    item { AccountListDivider() }
    item { LogoutRow(logoutState) }
    item { RefreshRow(refreshState) }
}
