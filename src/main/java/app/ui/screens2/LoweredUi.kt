package app.ui.screens2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.analytics.AnalyticsUi
import app.auth.AuthUi
import app.car.CarUi
import app.components.Components
import app.contacts.ContactStyle
import app.driver.model.DriverHandover
import app.driver.model.Onboarding
import app.driver.model.PeriodSelection
import app.entries.Entry
import app.entries.ui.EntryUi
import app.extras.ExtraUi
import app.feed.FeedUi
import app.feed.model.FeedEntry
import app.handover.Promotion
import app.inspection.InspectionUi
import app.navigation.NavButtons
import app.notices.NoticeUi
import app.root.RootState
import app.root.RootViewModel
import app.shared.SharedUi
import app.ui.cards.AlertType
import app.ui.kit.KitParts
import app.widgets.Widgets
import app.screens2.OnboardingScreens
import app.screens2.KitCard
import androidx.compose.ui.graphics.Color
import rows.BalanceRows

/*
 * The app's own composables in the compiled form ScreenContentRenderer calls (see LoweredCalls.kt):
 * each hands on to the source-level composable of the same name. A null modifier is the default.
 */

fun Components.RootContent(viewModel: RootViewModel, state: RootState, content: ComposableLambda, composer: Composer, changed: Int) =
    composer.compose { RootContent(viewModel, state) { content.invoke(currentComposer, 0) } }

fun Components.PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector?, loading: Boolean,
    enabled: Boolean, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    PrimaryButton(text, onClick, modifier ?: Modifier, icon, defaults and 16 == 0 && loading, defaults and 32 != 0 || enabled)
}

fun Components.ReturnButton(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector, enabled: Boolean,
    composer: Composer, changed: Int, defaults: Int) =
    composer.compose { ReturnButton(text, onClick, modifier ?: Modifier, icon, defaults and 16 != 0 || enabled) }

fun Components.NumberedStep(number: Int, text: String, composer: Composer, changed: Int) = composer.compose { NumberedStep(number, text) }

fun Components.PromotionRow(promotion: Promotion, composer: Composer, changed: Int) = composer.compose { PromotionRow(promotion) }

fun AuthUi.AuthScreen(viewModel: RootViewModel, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.compose { AuthScreen(viewModel, modifier) }

fun SharedUi.RestoreError(onRetry: () -> Unit, composer: Composer, changed: Int) = composer.compose { RestoreError(onRetry) }

fun NoticeUi.Notice(text: String, composer: Composer, changed: Int) = composer.compose { Notice(text) }

fun NavButtons.BackButton(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.compose { BackButton(onClick, modifier ?: Modifier) }

fun KitParts.ErrorBlock(title: String, modifier: Modifier?, error: String?, onRetry: () -> Unit, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { ErrorBlock(title, modifier ?: Modifier, error, onRetry) }

fun KitParts.ScreenFrame(text: String, modifier: Modifier?, type: AlertType, icon: ImageVector?, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { ScreenFrame(text, modifier ?: Modifier, type, icon) }

fun KitParts.CardHeader(title: String, modifier: Modifier?, icon: ImageVector?, note: String?, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { CardHeader(title, modifier ?: Modifier, icon, note) }

fun Widgets.OnboardingCard(onboarding: Onboarding, onClick: () -> Unit, composer: Composer, changed: Int) =
    composer.compose { OnboardingCard(onboarding, onClick) }

fun Widgets.StatTile(label: String, value: String, modifier: Modifier, composer: Composer, changed: Int) =
    composer.compose { StatTile(label, value, modifier) }

fun ExtraUi.ChecklistItem(text: String, done: Boolean, composer: Composer, changed: Int) = composer.compose { ChecklistItem(text, done) }

fun ExtraUi.ContactsBlock(modifier: Modifier?, style: ContactStyle, title: String?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { ContactsBlock(modifier ?: Modifier, style, title) }

fun InspectionUi.InfoRow(label: String, value: String, composer: Composer, changed: Int) = composer.compose { InfoRow(label, value) }

fun InspectionUi.PhotosButton(inspection: DriverHandover, onClick: () -> Unit, composer: Composer, changed: Int) =
    composer.compose { PhotosButton(inspection, onClick) }

fun InspectionUi.rememberScroll(composer: Composer): ScrollState = composer.composeValue { rememberScroll() }

fun FeedUi.FeedItem(entry: FeedEntry, onAction: Function1<*, *>, composer: Composer, changed: Int) =
    composer.compose { FeedItem(entry, onAction) }

fun FeedUi.FeedFooter(onRefresh: () -> Unit, onShowAll: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.compose { FeedFooter(onRefresh, onShowAll, modifier ?: Modifier) }

fun EntryUi.EntryRow(entry: Entry, onClick: () -> Unit, composer: Composer, changed: Int) = composer.compose { EntryRow(entry, onClick) }

fun AnalyticsUi.IncomeCard(selection: PeriodSelection, hourly: Double, composer: Composer, changed: Int) =
    composer.compose { IncomeCard(selection, hourly) }

fun CarUi.SectionCaption(text: String, composer: Composer, changed: Int) = composer.compose { SectionCaption(text) }

fun CarUi.CardItem(text: String, composer: Composer, changed: Int) = composer.compose { CardItem(text) }

fun OnboardingScreens.UppercaseLabel(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { UppercaseLabel(text, modifier ?: Modifier) }

fun OnboardingScreens.StatusLabel(text: String, modifier: Modifier?, caption: String?, details: String?, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { StatusLabel(text, modifier ?: Modifier, caption, details) }

fun OnboardingScreens.alertTitle(title: String, modifier: Modifier?, type: AlertType, icon: ImageVector?, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { alertTitle(title, modifier, type, icon) }

/** The kit card; R8 kept three unused float parameters and a flag of the library card it stood on. */
fun KitCard(modifier: Modifier?, elevation: Float, padding: Float, spacing: Float, outlined: Boolean, content: ComposableLambda,
    composer: Composer, changed: Int, defaults: Int) = composer.compose { KitCard(modifier ?: Modifier) { content.invoke(this, currentComposer, 0) } }

fun BalanceRows.showBalanceRow(label: String, value: String, color: Color, bold: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { showBalanceRow(label, value, if (defaults and 4 != 0) Color.Unspecified else color, defaults and 8 == 0 && bold) }
