/*
 * Provides content lambdas for a navigation graph and for a photo pager. The caller passes a
 * scope, a route or page index, a Composer and change flags, and routeIndex, fixed at
 * construction, picks one destination. For a destination, each callback the screen needs is cached
 * in the composition through a start/end replace group pair and rebuilt only when the controller
 * instance changes. Route arguments such as "id" and "amount" are read from the back stack entry
 * before the screen is called. Most screens are wrapped in compose, some receive the composer and
 * integer arguments directly, and the fallback path draws one catalog photo per pager page.
 */
package app.payout.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.banks.BookingVerificationScreen
import app.screens.AppScreens
import app.bank.TransactionScreen
import app.agreement.CardConsentScreen
import app.consent.ConsentEntry
import app.consent.GeoHelpEntry
import app.decoder.ActionScreens
import app.consent.GeoScreen
import app.verification.VerificationScreen
import app.consent2.DigitsInputCallback
import app.contracts.ContractsScreen
import app.driver.model.CatalogModel
import app.fines.FinesScreen
import app.insights.InsightsScreen
import app.payment.ui.TopUpScreen
import app.support.AppHelpers
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast
import coil.compose.AsyncImage

/**
 * Selects one screen per instance by routeIndex. For 0 to 13, screenModel must be a NavController and the
 * casts at the top of each branch must succeed. Any other index goes to item, which needs a
 * CatalogModel.
 */
class NavRouteContent(
    val routeIndex: Int,
    val screenModel: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * screenScope, route and composer are cast separately in each branch. changed is passed on
     * only by the fallback item call, and the destination branches never read it.
     */
    override fun invoke(
        screenScope: Any?,
        route: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // Every branch evaluates to Unit, so the caller gets the same value whichever screen
        // was shown.
        return when (routeIndex) {
            // Destination 0 needs a single remembered action, which InsightsScreen receives
            // through compose.
            0 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                // Each block opens with startReplaceGroup and a key of its own and closes with endReplaceGroup. Keep
                // the pairs balanced and the constants distinct when adding, removing or moving an
                // action.
                composer.startReplaceGroup(-1372778130)
                val model0 = screenModel as NavController
                val openSignIn0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                // A new action is built only when changedInstance(model0) is true or rememberedValue() yields Composer.Empty.
                // Otherwise the object returned by rememberedValue() is reused, so no action is allocated on
                // that call.
                if (openSignIn0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 6)
                    composer.updateRememberedValue(object0)
                }
                // This cast holds only while the slot for this group was last written with the
                // NavAction built above.
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                // The compose lambda captures action0, so the screen receives the cached instance
                // rather than a new one.
                composer.compose { InsightsScreen(action0) }
                Unit
            }

            // Destination 1 passes three actions to GeoScreen. The first two are remembered, and
            // the third is not.
            1 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372761298)

                val model0 = screenModel as NavController
                val openReloadCards0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openReloadCards0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 10)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372759044)
                // screenModel is a val, so model1 is the same object as model0. The second check
                // tests the same instance under its own replace group.
                val model1 = screenModel as NavController
                val openSaves0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openSaves0 || object1 === Composer.Empty) {
                    object1 = NavAction(model1, 11)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()

                // The screen's "Помощь" opens geo-help (NavAction 5).
                composer.compose { GeoScreen(action0, action1, NavAction(model0, 5)) }
                Unit
            }

            // Destination 2 has a single remembered action, which it hands to ConsentEntry.
            2 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372753810)
                val model0 = screenModel as NavController
                val openCurrency0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openCurrency0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 12)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.compose { ConsentEntry(action0) }
                Unit
            }

            // Destination 3 remembers two actions, both capturing the same controller, and passes
            // them to GeoHelpEntry in the order their groups were opened.
            3 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372748978)
                val model0 = screenModel as NavController
                val openStatistics0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openStatistics0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 13)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372746724)
                val model1 = screenModel as NavController
                val openIntegrateProviders0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openIntegrateProviders0 || object1 === Composer.Empty) {
                    object1 = NavAction(model1, 14)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()

                composer.compose { GeoHelpEntry(action0, action1) }
                Unit
            }

            // Destination 4 remembers four actions in four groups and passes them, together with a
            // link, to SigningScreen.
            4 -> {
                screenScope as AnimatedContentScope
                // The entry is kept so that model0 and this same entry can both be handed to
                // rememberCardConsentLink for the signing router.
                val backStackEntry = route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372739858)

                val model0 = screenModel as NavController
                val goBack0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (goBack0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 15)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372737443)
                val model1 = screenModel as NavController
                val openAnother0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openAnother0 || object1 === Composer.Empty) {
                    object1 = NavAction(model1, 16)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372734562)
                val model2 = screenModel as NavController
                val openMain0 = composer.changedInstance(model2)
                var object2 = composer.rememberedValue()
                if (openMain0 || object2 === Composer.Empty) {
                    object2 = NavAction(model2, 17)
                    composer.updateRememberedValue(object2)
                }
                val action2 = object2 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372731716)
                val model3 = screenModel as NavController
                val openAuth0 = composer.changedInstance(model3)
                var object3 = composer.rememberedValue()
                if (openAuth0 || object3 === Composer.Empty) {
                    object3 = NavAction(model3, 18)
                    composer.updateRememberedValue(object3)
                }
                val action3 = object3 as () -> Unit

                composer.endReplaceGroup()

                // rememberCardConsentLink is called inside the compose lambda with the controller
                // and the back stack entry captured from this branch, so the link is obtained in
                // the screen's composition rather than in the groups above.
                composer.compose {
                    BookingVerificationScreen.SigningScreen(action0, action1, action2, action3, ActionScreens.rememberCardConsentLink(model0, backStackEntry))
                }
                Unit
            }

            // Destination 5 keeps three remembered actions for CardConsentScreen, and their order
            // in the call matches the order of the groups.
            5 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372722258)

                val model0 = screenModel as NavController
                val openAuth0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openAuth0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 19)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372719976)
                val model1 = screenModel as NavController
                val openMain0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openMain0 || object1 === Composer.Empty) {
                    object1 = NavAction(model1, 20)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372717250)
                val model2 = screenModel as NavController
                val openJoin0 = composer.changedInstance(model2)
                var object2 = composer.rememberedValue()
                if (openJoin0 || object2 === Composer.Empty) {
                    object2 = NavAction(model2, 21)
                    composer.updateRememberedValue(object2)
                }
                val action2 = object2 as () -> Unit

                composer.endReplaceGroup()
                composer.compose { CardConsentScreen(action0, action1, action2) }
                Unit
            }

            // Destination 6 tests model0 in all three groups instead of casting again. This is
            // equivalent because screenModel is a val, and each group still stores its own
            // NavAction.
            6 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372698546)

                val model0 = screenModel as NavController
                val openAuth0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openAuth0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 24)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit

                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372696274)
                val changed1 = composer.changedInstance(model0)
                var object1 = composer.rememberedValue()
                if (changed1 || object1 === Composer.Empty) {
                    object1 = NavAction(model0, 25)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit

                composer.endReplaceGroup()
                composer.startReplaceGroup(-1372693858)
                val changed2 = composer.changedInstance(model0)
                var object2 = composer.rememberedValue()
                if (changed2 || object2 === Composer.Empty) {
                    object2 = NavAction(model0, 26)
                    composer.updateRememberedValue(object2)
                }
                val action2 = object2 as () -> Unit
                composer.endReplaceGroup()

                composer.compose { AppScreens.PdnConsentRoute(action0, action1, action2) }
                Unit
            }

            // Destination 7 calls RentalRulesFlow directly with the composer rather than through
            // compose. It passes null and false as its second and third arguments and 0 and 6 as
            // the trailing integers.
            7 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372687858)

                val model0 = screenModel as NavController
                val openMain0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openMain0 || object0 === Composer.Empty) {
                    object0 = NavAction(model0, 27)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                AppHelpers.RentalRulesFlow(
                    action0,
                    null,
                    false,
                    composer,
                    0, 6
                )
                Unit
            }

            // From destination 8 on, the callbacks are NavigationCallback instances instead of
            // NavAction. They are cached the same way: rebuilt only for a new controller or an
            // empty slot.
            8 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372667122)
                val model0 = screenModel as NavController
                val popBack0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (popBack0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 3)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.compose { ContractsScreen(action0) }
                Unit
            }

            // The "id" argument is read before any group is opened and is not cached, so it is
            // re-read from the entry on every invocation.
            9 -> {
                screenScope as AnimatedContentScope
                val backStackEntry = route as NavBackStackEntry
                composer as Composer
                // With no arguments or no "id" key, the amendment screen receives an empty string
                // rather than null.
                val value0 = backStackEntry.arguments?.getString("id") ?: ""
                composer.startReplaceGroup(-1372658482)

                val model0 = screenModel as NavController
                val popBack0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (popBack0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 4)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372656066)
                val model1 = screenModel as NavController
                val openEditRate0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (openEditRate0 || object1 === Composer.Empty) {
                    object1 = NavigationCallback(model1, 5)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit

                composer.endReplaceGroup()
                // AddendumSigningScreen is called directly with the composer and a trailing 0,
                // like RentalRulesFlow above, rather than through compose.
                AppHelpers.AddendumSigningScreen(
                    value0,
                    action0,
                    action1,
                    composer,
                    0
                )
                Unit
            }

            // Destination 10 remembers two callbacks for VerificationScreen, each under its own
            // group.
            10 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372649266)

                val model0 = screenModel as NavController
                val popBack0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (popBack0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 6)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1372646916)
                val model1 = screenModel as NavController
                val goAuth0 = composer.changedInstance(model1)
                var object1 = composer.rememberedValue()
                if (goAuth0 || object1 === Composer.Empty) {
                    object1 = NavigationCallback(model1, 7)
                    composer.updateRememberedValue(object1)
                }
                val action1 = object1 as () -> Unit
                composer.endReplaceGroup()
                composer.compose { VerificationScreen(action0, action1) }

                Unit
            }

            // Destination 11 uses the same "id" fallback as destination 9, so an entry without
            // that key passes "" to TransactionScreen.
            11 -> {
                screenScope as AnimatedContentScope
                val backStackEntry = route as NavBackStackEntry
                composer as Composer
                val value0 = backStackEntry.arguments?.getString("id") ?: ""
                composer.startReplaceGroup(-1372636754)

                val model0 = screenModel as NavController
                val openFeedback0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openFeedback0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 8)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.compose { TransactionScreen(value0, action0) }
                Unit
            }

            12 -> {
                screenScope as AnimatedContentScope
                val backStackEntry = route as NavBackStackEntry
                composer as Composer
                // The safe call turns a missing arguments bundle into null, the same as a bundle
                // without an "amount" entry.
                val str0 = backStackEntry.arguments?.getString(
                    "amount"
                )
                // long0 stays null when "amount" is absent, and only a present string goes through
                // toLongOrNull. TopUpScreen must therefore accept null.
                val long0 = when (str0) {
                    // For example, "500" gives 500 and "5x" gives null, so a malformed amount
                    // reaches TopUpScreen in the same form as an absent one.
                    null -> null
                    else -> str0.toLongOrNull()
                }
                composer.startReplaceGroup(-1372821426)

                val model0 = screenModel as NavController
                val openCurrency0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openCurrency0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 18)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.compose { TopUpScreen(action0, long0) }
                Unit
            }

            // Destination 13 remembers one callback and shows FinesScreen.
            13 -> {
                screenScope as AnimatedContentScope
                route as NavBackStackEntry
                composer as Composer
                composer.startReplaceGroup(-1372781586)
                val model0 = screenModel as NavController
                val openSaves0 = composer.changedInstance(model0)
                var object0 = composer.rememberedValue()
                if (openSaves0 || object0 === Composer.Empty) {
                    object0 = NavigationCallback(model0, 20)
                    composer.updateRememberedValue(object0)
                }
                val action0 = object0 as () -> Unit
                composer.endReplaceGroup()
                composer.compose { FinesScreen(action0) }
                Unit
            }

            else -> {
                // Negative indices and indices above 13 land here. route and changed must be
                // Numbers and screenScope a PagerScope, or the casts throw ClassCastException.
                item(
                    screenScope as PagerScope,
                    (route as Number).toInt(),
                    composer as Composer,
                    (changed as Number).toInt()
                )
            }
        }
    }

    /**
     * Draws one pager page: the photo at index model fills the page, and a remembered
     * DigitsInputCallback is attached as its semantics. The method opens and closes exactly one
     * replace group and then composes the image.
     */
    private fun item(screenScope: PagerScope, model: Int, composer: Composer, changed: Int): Any? {
        // model is a page index. It must lie within photos.
        val catalog = screenModel as CatalogModel
        // The lookup runs before startReplaceGroup, so an out-of-range index throws without
        // leaving a group open.
        val title = catalog.photos[model]
        // The modifier is built on every call and is not remembered. Only the semantics callback
        // is cached.
        val fillElement = Modifier.fillMaxSize()
        composer.startReplaceGroup(488939137)

        // value is true when this composition passes a different CatalogModel instance than the
        // one compared at this slot.
        val value = composer.changedInstance(catalog)
        // The page index counts as changed only when the caller's flags say so
        val defaultAlign =
            ((changed and 0x70) xor 0x30) > 32 && composer.changed(model) || (changed and 0x30) == 32

        // Worked values for the flag test above. A changed of 0x20 gives (changed and 0x30) == 32,
        // so the test is true without calling changed. A changed of 0 gives 0x30 = 48 > 32, so changed(model)
        // decides. A changed of 0x10 gives 0x20 = 32, which is not above 32, and 0x10 != 32, so
        // the test is false.
        var action = composer.rememberedValue()
        // Either flag forces a new DigitsInputCallback carrying the current catalog and model.
        // Unlike the route actions, the stored object must be a Function1.
        if ((defaultAlign or value) || action === Composer.Empty) {
            action = DigitsInputCallback(catalog, model)
            composer.updateRememberedValue(action)
        }
        // At runtime, Kotlin represents a receiver lambda such as SemanticsPropertyReceiver.() ->
        // Unit as a one-argument function, which is why the Function1 stored here can be handed to
        // semantics after unsafeCast.
        val onSemantics = action as (Any?) -> Unit
        composer.endReplaceGroup()

        // The page shows the catalog photo, labelled for accessibility by the callback above.
        composer.compose {
            // semantics receives false as its first argument, so this node does not merge its
            // descendants' semantics. AsyncImage gets a null content description and full opacity.
            AsyncImage(title, null, fillElement.semantics(false, onSemantics.unsafeCast<SemanticsPropertyReceiver.() -> Unit>()), alpha = 1f)
        }
        // The pager path returns Unit as well, matching the destination branches.
        return Unit
    }
}
