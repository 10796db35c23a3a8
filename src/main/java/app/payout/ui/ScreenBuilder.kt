/*
 * Packs four unrelated callbacks into one Function1 object. The private constructor stores a kind
 * tag and five untyped slots, and each public constructor fixes the tag (0 to 3) and what those
 * slots hold. invoke casts its argument and the slots back according to the tag: kind 0 registers
 * navigation routes on a NavGraphBuilder, kinds 1 and 2 add items to a LazyListScope, and kind 3
 * starts a status check coroutine from a Boolean. The casts are only checked when invoke runs, so
 * an argument of the wrong type for the chosen kind throws ClassCastException then, not at
 * construction.
 */
package app.payout.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextStyle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.account.ListItemsContent
import app.api.ApiService
import app.fines.PenaltyPlaceholderItem
import app.fines.FinesUiState
import app.fines.FinesViewModel
import app.fines.ItemKeyFactory
import app.info.StatusCheckCoroutine
import app.ui.cards.ItemTypeSelector
import app.ui.cards.lazyItemContent
import app.ui.screens2.ScreenContentRenderer
import app.ui.screens2.unsafeCast
import common.SharedLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the nav graph, the lazy list contents and the status toggle handler; [kind] selects which.
 */
class ScreenBuilder private constructor(
    val kind: Int,
    val host: Any?,
    val navigator: Any?,
    val balance: Any?,
    val scope: Any?,
    val state: Any?,
) : Function1<Any?, Unit> {

    /**
     * Kind 0 (nav graph). host is the view model handed to the NavRouteBuilder, MoneyRouteContent
     * and ListRouteContent routes, and navigator is the controller given to every route. balance
     * is shared by the money and payout routes, scope goes to payout, and the int state goes to
     * "more".
     */
    constructor(
        host: OnboardingViewModel,
        navigator: NavHostController,
        balance: MutableState<*>,
        state: MutableIntState,
        scope: MutableState<*>,
    ) : this(0, host, navigator, balance, scope, state)

    /**
     * Kind 1 (lazy list with optional header and footer). The parameter names do not describe the
     * values. host is the header composable and balance the footer composable, both nullable.
     * navigator is the item list, and scope and state carry a TextStyle and a string map.
     */
    constructor(
        host: Function2<Composer, Int, Unit>?,
        navigator: List<*>,
        balance: Function2<Composer, Int, Unit>?,
        scope: TextStyle,
        state: Map<String, Any?>,
    ) : this(1, host, navigator, balance, scope, state)

    /**
     * Kind 2 (fines list). host is the refresh callback for the top item, balance the fines UI
     * state read on every invoke, navigator the fines view model, state an Android Context, and
     * scope a state handed to each fine row.
     */
    constructor(
        host: Function0<Unit>,
        balance: MutableState<FinesUiState>,
        navigator: FinesViewModel,
        state: Context,
        scope: MutableState<*>,
    ) : this(2, host, navigator, balance, scope, state)

    /**
     * Kind 3 (status toggle). host is the scope the check is launched in, navigator the API
     * service, balance the loading flag that guards re-entry, scope the verification status, and
     * state the Boolean passed on as contractUrl.
     */
    constructor(
        host: CoroutineScope,
        balance: MutableState<Boolean>,
        scope: MutableState<Boolean>,
        navigator: ApiService,
        state: MutableState<Boolean>,
    ) : this(3, host, navigator, balance, scope, state)

    /**
     * Every tag other than 0, 1 and 2 falls to the else branch. Because the constructors only
     * produce 0 to 3, that branch is always the kind 3 toggle handler.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val builder = value as NavGraphBuilder
                val viewModel = host as OnboardingViewModel
                val navController = navigator as NavHostController
                // Routes are matched by these string patterns, so each navigate call elsewhere
                // must use exactly these names. The second argument of NavRouteContent and
                // NavRouteBuilder selects which screen the route shows.
                builder.composable("shift", content = composableLambdaInstance(-178024005, true, NavRouteBuilder(viewModel, navController, 2)).unsafeCast())
                val balanceState = balance as MutableState<*>
                // balanceState is the same instance later given to the payout route, so a change
                // made on one screen is seen by the other.
                builder.composable("money", content = composableLambdaInstance(-478014492, true, MoneyRouteContent(viewModel, navController, balanceState, 0)).unsafeCast())
                builder.composable("car", content = composableLambdaInstance(-595651261, true, NavRouteBuilder(viewModel, navController, 4)).unsafeCast())
                val moreState = state as MutableIntState
                builder.composable("more", content = composableLambdaInstance(-713288030, true, ListRouteContent(viewModel, navController, moreState, 0)).unsafeCast())
                // The argument is nullable with a null default, so both "top-up" and
                // "top-up?amount=500" match. The first yields a null amount and the second the
                // string "500".
                val navArgument = navArgument("amount") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
                builder.composable("top-up?amount={amount}", listOf(navArgument), content = composableLambdaInstance(-830924799, true, NavRouteContent(12, navController)).unsafeCast())
                val navArgument2 = navArgument("id") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
                val singleList = listOf(navArgument2)
                val payoutState = scope as MutableState<*>
                // Payout receives both the scope state and the shared balanceState. Its optional
                // id works like top-up's amount: "payout" alone gives a null id.
                builder.composable("payout?id={id}", singleList, content = composableLambdaInstance(-948561568, true, ListRouteContent(navController, payoutState, balanceState)).unsafeCast())
                builder.composable("fines", content = composableLambdaInstance(-1066198337, true, NavRouteContent(13, navController)).unsafeCast())
                builder.composable("analytics", content = composableLambdaInstance(-1183835106, true, NavRouteContent(0, navController)).unsafeCast())
                builder.composable("profile", content = composableLambdaInstance(-1301471875, true, NavRouteBuilder(viewModel, navController, 0)).unsafeCast())
                builder.composable("geo", content = composableLambdaInstance(-1419108644, true, NavRouteContent(1, navController)).unsafeCast())
                builder.composable("geo-consent", content = composableLambdaInstance(1051419504, true, NavRouteContent(2, navController)).unsafeCast())
                builder.composable("geo-help", content = composableLambdaInstance(933782735, true, NavRouteContent(3, navController)).unsafeCast())
                builder.composable("onboarding", content = composableLambdaInstance(816145966, true, NavRouteContent(4, navController)).unsafeCast())
                builder.composable("card-consent", content = composableLambdaInstance(698509197, true, NavRouteContent(5, navController)).unsafeCast())
                builder.composable("pep-agreement", content = composableLambdaInstance(580872428, true, NavRouteBuilder(navController, viewModel)).unsafeCast())
                builder.composable("pdn-consent", content = composableLambdaInstance(463235659, true, NavRouteContent(6, navController)).unsafeCast())
                builder.composable("rules-update", content = composableLambdaInstance(345598890, true, NavRouteContent(7, navController)).unsafeCast())
                builder.composable("legal-documents", content = composableLambdaInstance(227962121, true, NavRouteBuilder(viewModel, navController, 3)).unsafeCast())
                builder.composable("contracts", content = composableLambdaInstance(110325352, true, NavRouteContent(8, navController)).unsafeCast())
                // {id} is a path placeholder with no declared argument, so Navigation treats it as
                // a required string. "amendment/42" gives id "42", while "amendment" alone matches
                // no route. The same applies to "transaction/{id}".
                builder.composable("amendment/{id}", content = composableLambdaInstance(-7311417, true, NavRouteContent(9, navController)).unsafeCast())
                builder.composable("verification", content = composableLambdaInstance(1699646961, true, NavRouteContent(10, navController)).unsafeCast())
                builder.composable("transaction/{id}", content = composableLambdaInstance(1582010192, true, NavRouteContent(11, navController)).unsafeCast())
            }

            1 -> {
                // Kind 1 adds the header item first and the footer item last, each only when its
                // composable is non-null.
                val stickyRoutes = value as LazyListScope
                val topActionsContent = host as Function2<Composer, Int, Unit>?
                topActionsContent?.let {
                    // Giving the header and footer distinct contentType values keeps the lazy list
                    // from reusing one's composition for the other.
                    stickyRoutes.item(
                        contentType = "header",
                        content = lazyItemContent(false, it.unsafeCast()),
                    )
                }
                val carItems = navigator as List<*>
                val carCount = carItems.size
                // The type selector is built with false here, whereas the fines list in kind 2
                // passes true.
                val typeSelector = ItemTypeSelector(false, carItems.unsafeCast())
                // The rows are ItemRowContent, D2.J_2 kind 1 (pending: navigation-compose internals merged with list rows
                // of packages that exist nowhere); with a null key they would be keyed by position:
                // stickyRoutes.items(carCount, null, typeSelector, composableLambdaInstance(-1091073711, true,
                //     ItemRowContent(carItems, scope as TextStyle, state as Map<String, Any?>, 1)))
                val bottomContent = balance as Function2<Composer, Int, Unit>?
                bottomContent?.let {
                    // lazyItemContent receives true for the footer and false for the header.
                    stickyRoutes.item(
                        contentType = "footer",
                        content = lazyItemContent(true, it.unsafeCast()),
                    )
                }
            }

            2 -> {
                val lazyListScope = value as LazyListScope
                val onRefresh = host as Function0<Unit>
                // This item is emitted before any state check, so the refresh row appears in the
                // loading, error, empty and filled cases alike.
                lazyListScope.item(
                    content = composableLambdaInstance(
                        -1995087299,
                        true,
                        RentalStepContent(onRefresh, 3),
                    ).unsafeCast(),
                )
                val finesState = balance as MutableState<FinesUiState>
                val ui = finesState.value
                // Precedence is loading, then error, then empty, then rows. For example,
                // loading=true with an error set still shows only the empty placeholder under the
                // refresh row.
                if (ui.loading) {
                    lazyListScope.item(content = PenaltyPlaceholderItem.emptyItem)
                } else {
                    val error = ui.error
                    val context = state as Context
                    val scopeState = scope as MutableState<*>
                    val finesViewModel = navigator as FinesViewModel
                    if (error != null) {
                        // The error row is drawn by ScreenContentRenderer with mode 16. It
                        // receives the view model and the fines state.
                        val refreshAction = ScreenContentRenderer(
                            finesViewModel,
                            16,
                            finesState,
                        )
                        lazyListScope.item(
                            content = composableLambdaInstance(
                                -1263764130,
                                true,
                                refreshAction,
                            ).unsafeCast(),
                        )
                    } else if (ui.items.isEmpty()) {
                        // This placeholder is reached only when loading is false, error is null
                        // and the list is empty.
                        lazyListScope.item(content = PenaltyPlaceholderItem.noFinesItem)
                    } else {
                        val fines = ui.items
                        // The keys come from the fines list itself, so a row keeps its item state
                        // when the list is reordered. Lazy lists reject duplicate keys, so two
                        // fines producing the same key would fail at runtime.
                        val keyFactory = ItemKeyFactory(SharedLambda(27), 0, fines)
                        val typeSelector = ItemTypeSelector(true, fines)
                        val listContent = ListItemsContent(fines, finesViewModel, context, scopeState, 3)
                        // One row is emitted per fine. ListItemsContent receives the whole list
                        // and is called with each index from 0 to fines.size - 1.
                        lazyListScope.items(
                            fines.size,
                            keyFactory,
                            typeSelector,
                            composableLambdaInstance(
                                -632812321,
                                true,
                                listContent,
                            ).unsafeCast(),
                        )
                    }
                }
            }

            else -> {
                // Ignores the toggle while a check is already running.
                val enabledByDocument = value as Boolean
                val loadingState = balance as MutableState<Boolean>
                // The loading flag is set before launching. A second toggle that arrives before
                // the check finishes sees true and is dropped. Nothing in this branch clears the
                // flag; it is passed to StatusCheckCoroutine as loadingState.
                if (!loadingState.value) {
                    loadingState.value = true
                    val verificationStatus = scope as MutableState<Boolean>
                    // The requested value is written to the status immediately, before the API
                    // call in the coroutine runs.
                    verificationStatus.value = enabledByDocument
                    val contractUrl = state as MutableState<Boolean>
                    (host as CoroutineScope).launch(
                        block = StatusCheckCoroutine(
                            enabledByDocument,
                            navigator as ApiService,
                            verificationStatus,
                            contractUrl,
                            loadingState,
                            null,
                        ),
                    )
                }
            }
        }
    }
}
