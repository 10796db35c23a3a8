/*
 * Builds the car screen's lazy list as a function applied to a LazyListScope, adding items in a
 * fixed order from the current values of the shared states. A header comes first, followed by the
 * optional offline banner, amendment banners, onboarding card and loading indicator. Then exactly
 * one of four branches adds the main body: refreshing spacers, an open document, an empty state,
 * or the car's cards and document list. The dialog and sheet states are passed down to the charge,
 * return-by and action items, which share them.
 */
package app.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.driver.model.ServiceNotice
import app.widgets.Widgets

/**
 * Nothing is cached between calls; every invocation reads the states again, so the items added
 * match the state values at that moment.
 */
class CarScreenContent(
    private val navigator: FeedViewModel,
    private val loadingState: MutableState<ServiceNotice?>,
    private val screenState: MutableState<CarUiState>,
    private val onBannerClick: () -> Unit,
    private val onInfoClick: () -> Unit,
    private val onItemClick: (String) -> Unit,
    private val onBackClick: () -> Unit,
    private val context: Context,
    private val dialogState: MutableState<Any?>,
    private val sheetState: MutableState<Any?>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(content = CarScreenSlots.machineItem)

        val load = loadingState.value

        // A notice alone is not enough; it must also report that it is shown.
        if (load != null && load.isShown()) {
            scope.item {
                OfflineBanner(onBannerClick, onInfoClick)
            }
        }

        screenState.value.pendingAmendments.let {
            // Banner ids are used as item keys, and Compose requires keys to be unique within the
            // list.
            scope.items(it, key = { banner -> banner.id }) { banner ->
                BannerItem(banner, onItemClick)
            }
        }

        screenState.value.onboarding?.let {
            scope.item {
                Widgets.OnboardingCard(it, onBackClick)
            }
        }

        // The indicator is added in addition to whatever the branch below adds; it does not end
        // the chain.
        if (screenState.value.isLoading) {
            scope.item(content = CarScreenSlots.loadingIndicator)
        }

        // Refreshing wins over everything below; while it is set, only two spacer items replace
        // the body, even if a car or document is present.
        if (screenState.value.isRefreshing) {
            scope.item(content = CarScreenSlots.smallSpacerItem)
            scope.item(content = CarScreenSlots.largeSpacerItem)
        } else if (screenState.value.openDocument != null) {
            scope.item {
                DocumentDetailContent(navigator, screenState)
            }
        } else if (screenState.value.car == null) {
            // With no car but an onboarding entry, nothing more is added, because the onboarding
            // card was already placed above.
            if (screenState.value.onboarding == null) {
                scope.item(content = CarScreenSlots.noMachinesItem)
                scope.item {
                    RentalStepContent(onBackClick)
                }
            }
        } else {
            // Cannot be null here, since the branch above handled the null case.
            val c = screenState.value.car!!

            scope.item {
                CarDetailsHeaderCard(c, screenState)
            }

            // With an amount of, say, 500 and a pause both set, only this card appears; the pause
            // card below is used only when the amount is null.
            screenState.value.nextCharge?.amount?.let {
                scope.item {
                    NextChargeCard(it, dialogState, sheetState)
                }
            }

            // The pause notice is shown only when there is no amount to pay.
            screenState.value.nextCharge?.pause?.takeIf {
                screenState.value.nextCharge?.amount == null
            }?.let {
                scope.item {
                    PauseChargeCard(it)
                }
            }

            screenState.value.rulesReturnBy?.let {
                scope.item {
                    ReturnByCard(it, dialogState, sheetState)
                }
            }

            if (c.legal != null) {
                // A fixed key, so the legal item is identified by the same key across rebuilds.
                scope.item(key = "car-legal") {
                    CarCardItem(c, 0).Content()
                }
            }

            screenState.value.telemetry?.let {
                scope.item {
                    CarDetailsCard(it, 1).Content()
                }
            }

            scope.item {
                // The dialog state becomes the block's selectedItem and the sheet state its
                // enabledState, both handed to the return action.
                CarActionsBlock(dialogState, sheetState, 0).Content()
            }

            // The header, the document rows and the error note all depend on there being at least
            // one document, so an error with an empty list shows nothing.
            if (screenState.value.carDocuments.isNotEmpty()) {
                scope.item(content = CarScreenSlots.machineDocsHeaderItem)

                screenState.value.carDocuments.let {
                    // Document ids are used as keys, so they must be unique within the list, like
                    // the banner ids.
                    scope.items(it, key = { document -> document.id }) { document ->
                        DocumentItem(document, navigator, context, screenState)
                    }
                }

                screenState.value.documentError?.let {
                    scope.item {
                        DocumentsNote(it)
                    }
                }
            }
        }
    }
}
