package app.payout.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import catalog.CatalogScreensKt
import currency.CurrencyScreenKt
import app.driver.model.CatalogModel
import home.HomeComponentsKt
import app.consent2.DigitsInputCallback
import menu.MenuScreensKt
import onboarding.OnboardingScreenKt
import pager.PagerComponentsKt
import profile.ProfileScreensKt
import rates.RatesScreensKt
import saves.SavesScreenKt
import start.StartScreensKt

/**
 * Selects one screen per instance by routeIndex. For 0 to 13, screenModel must be a C2.N_2 and the
 * casts at the top of each branch must succeed. Any other index goes to item, which needs a
 * CatalogModel.
 */
class NavRouteContent(
    val routeIndex: Int,
    val screenModel: Any?,
) : I6.g_2 {
    override fun e(
        screenScope: Any?,
        route: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // Every branch evaluates to v6.z_2.a, so the caller gets the same value whichever screen
        // was shown.
        return when (routeIndex) {
            0 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                // Each block opens with R and a constant of its own and closes with q(false). Keep
                // the pairs balanced and the constants distinct when adding, removing or moving an
                // action.
                composer.R(-1372778130)
                val model0 = screenModel as C2.N_2
                val openSignIn0 = composer.i(model0)
                var object0 = composer.H()
                // A new action is built only when i(model0) is true or H() yields z0.l_2.a.
                // Otherwise the object returned by H() is reused, so no action is allocated on
                // that call.
                if (openSignIn0 || object0 === z0.l_2.a) {
                    // The integer picks the action. NavigationCommand takes overlapping integers
                    // (12 to 20 appear with both classes), so a copied block must keep its class
                    // as well as its number.
                    object0 = NavigationAction(model0, 6)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                StartScreensKt.SignInScreen(action0, composer, 0)
                v6.z_2.a
            }

            1 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372761298)

                val model0 = screenModel as C2.N_2
                val openReloadCards0 = composer.i(model0)
                var object0 = composer.H()
                if (openReloadCards0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 10)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372759044)
                // screenModel is a val, so model1 is the same object as model0. The second check
                // tests the same instance under its own R group.
                val model1 = screenModel as C2.N_2
                val openSaves0 = composer.i(model1)
                var object1 = composer.H()
                if (openSaves0 || object1 === z0.l_2.a) {
                    object1 = NavigationAction(model1, 11)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)

                MenuScreensKt.CardsMenu(action0, action1, composer, 0)
                v6.z_2.a
            }

            2 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372753810)
                val model0 = screenModel as C2.N_2
                val openCurrency0 = composer.i(model0)
                var object0 = composer.H()
                if (openCurrency0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 12)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                MenuScreensKt.CurrencyMenu(action0, composer, 0)
                v6.z_2.a
            }

            3 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372748978)
                val model0 = screenModel as C2.N_2
                val openStatistics0 = composer.i(model0)
                var object0 = composer.H()
                if (openStatistics0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 13)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372746724)
                val model1 = screenModel as C2.N_2
                val openIntegrateProviders0 = composer.i(model1)
                var object1 = composer.H()
                if (openIntegrateProviders0 || object1 === z0.l_2.a) {
                    object1 = NavigationAction(model1, 14)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)

                MenuScreensKt.StatisticsMenu(action0, action1, composer, 0)
                v6.z_2.a
            }

            4 -> {
                screenScope as W.l_2
                // The entry is kept so that model0 and this same entry can both be handed to
                // entryViewModel for the profile screen.
                val backStackEntry = route as C2.k_2
                composer as z0.o_2
                composer.R(-1372739858)

                val model0 = screenModel as C2.N_2
                val goBack0 = composer.i(model0)
                var object0 = composer.H()
                if (goBack0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 15)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372737443)
                val model1 = screenModel as C2.N_2
                val openAnother0 = composer.i(model1)
                var object1 = composer.H()
                if (openAnother0 || object1 === z0.l_2.a) {
                    object1 = NavigationAction(model1, 16)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)

                composer.R(-1372734562)
                val model2 = screenModel as C2.N_2
                val openMain0 = composer.i(model2)
                var object2 = composer.H()
                if (openMain0 || object2 === z0.l_2.a) {
                    object2 = NavigationAction(model2, 17)
                    composer.b0(object2)
                }
                val action2 = object2 as I6.a_2
                composer.q(false)

                composer.R(-1372731716)
                val model3 = screenModel as C2.N_2
                val openAuth0 = composer.i(model3)
                var object3 = composer.H()
                if (openAuth0 || object3 === z0.l_2.a) {
                    object3 = NavigationAction(model3, 18)
                    composer.b0(object3)
                }
                val action3 = object3 as I6.a_2

                composer.q(false)

                ProfileScreensKt.ProfileScreen(
                    action0,
                    action1,
                    action2,
                    action3,
                    HomeComponentsKt.entryViewModel(
                        model0,
                        backStackEntry,
                        composer
                    ), null, composer, 0, 32
                )
                v6.z_2.a
            }

            5 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372722258)

                val model0 = screenModel as C2.N_2
                val openAuth0 = composer.i(model0)
                var object0 = composer.H()
                if (openAuth0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 19)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372719976)
                val model1 = screenModel as C2.N_2
                val openMain0 = composer.i(model1)
                var object1 = composer.H()
                if (openMain0 || object1 === z0.l_2.a) {
                    object1 = NavigationAction(model1, 20)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)

                composer.R(-1372717250)
                val model2 = screenModel as C2.N_2
                val openJoin0 = composer.i(model2)
                var object2 = composer.H()
                if (openJoin0 || object2 === z0.l_2.a) {
                    object2 = NavigationAction(model2, 21)
                    composer.b0(object2)
                }
                val action2 = object2 as I6.a_2

                composer.q(false)
                OnboardingScreenKt.OnboardingScreen(action0, action1, action2, null, composer, 0, 8)
                v6.z_2.a
            }

            6 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372698546)

                val model0 = screenModel as C2.N_2
                val openAuth0 = composer.i(model0)
                var object0 = composer.H()
                if (openAuth0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 24)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2

                composer.q(false)
                composer.R(-1372696274)
                // All three actions here are keyed on model0 directly. This behaves like the
                // recasts in the other branches because screenModel cannot change.
                val changed1 = composer.i(model0)
                var object1 = composer.H()
                if (changed1 || object1 === z0.l_2.a) {
                    object1 = NavigationAction(model0, 25)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2

                composer.q(false)
                composer.R(-1372693858)
                val changed2 = composer.i(model0)
                var object2 = composer.H()
                if (changed2 || object2 === z0.l_2.a) {
                    object2 = NavigationAction(model0, 26)
                    composer.b0(object2)
                }
                val action2 = object2 as I6.a_2
                composer.q(false)

                StartScreensKt.AuthChoiceScreen(
                    action0, action1, action2, null, false, composer, 0, 24
                )

                v6.z_2.a
            }

            7 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372687858)

                val model0 = screenModel as C2.N_2
                val openMain0 = composer.i(model0)
                var object0 = composer.H()
                if (openMain0 || object0 === z0.l_2.a) {
                    object0 = NavigationAction(model0, 27)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                RatesScreensKt.RatesScreen(
                    action0,
                    null,
                    false,
                    composer,
                    0, 6
                )
                v6.z_2.a
            }

            8 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372667122)
                val model0 = screenModel as C2.N_2
                val popBack0 = composer.i(model0)
                var object0 = composer.H()
                if (popBack0 || object0 === z0.l_2.a) {
                    // Routes 8 to 13 build NavigationCommand rather than NavigationAction, with
                    // their own numbering.
                    object0 = NavigationCommand(model0, 3)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                StartScreensKt.InfoScreen(action0, composer, 0)
                v6.z_2.a
            }

            9 -> {
                screenScope as W.l_2
                val backStackEntry = route as C2.k_2
                composer as z0.o_2
                // With no arguments or no "id" key, RateDetailScreen receives an empty string
                // rather than null.
                val value0 = backStackEntry.c()?.getString("id") ?: ""
                composer.R(-1372658482)

                val model0 = screenModel as C2.N_2
                val popBack0 = composer.i(model0)
                var object0 = composer.H()
                if (popBack0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model0, 4)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372656066)
                val model1 = screenModel as C2.N_2
                val openEditRate0 = composer.i(model1)
                var object1 = composer.H()
                if (openEditRate0 || object1 === z0.l_2.a) {
                    object1 = NavigationCommand(model1, 5)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2

                composer.q(false)
                RatesScreensKt.RateDetailScreen(
                    value0,
                    action0,
                    action1,
                    composer,
                    0
                )
                v6.z_2.a
            }

            10 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372649266)

                val model0 = screenModel as C2.N_2
                val popBack0 = composer.i(model0)
                var object0 = composer.H()
                if (popBack0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model0, 6)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)

                composer.R(-1372646916)
                val model1 = screenModel as C2.N_2
                val goAuth0 = composer.i(model1)
                var object1 = composer.H()
                if (goAuth0 || object1 === z0.l_2.a) {
                    object1 = NavigationCommand(model1, 7)
                    composer.b0(object1)
                }
                val action1 = object1 as I6.a_2
                composer.q(false)
                ProfileScreensKt.AuthScreen(
                    action0,
                    action1,
                    null,
                    composer,
                    0, 4
                )

                v6.z_2.a
            }

            11 -> {
                screenScope as W.l_2
                val backStackEntry = route as C2.k_2
                composer as z0.o_2
                val value0 = backStackEntry.c()?.getString("id") ?: ""
                composer.R(-1372636754)

                val model0 = screenModel as C2.N_2
                val openFeedback0 = composer.i(model0)
                var object0 = composer.H()
                if (openFeedback0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model0, 8)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                CatalogScreensKt.FeedbackScreen(
                    0,
                    action0,
                    value0,
                    composer
                )
                v6.z_2.a
            }

            12 -> {
                screenScope as W.l_2
                val backStackEntry = route as C2.k_2
                composer as z0.o_2
                val str0 = backStackEntry.c()?.getString(
                    "amount"
                )
                // long0 stays null when "amount" is absent, and only a present string goes through
                // R6.x_2.M0. CurrencyScreen must therefore accept null.
                val long0 = when (str0) {
                    null -> null
                    else -> R6.x_2.M0(str0)
                }
                composer.R(-1372821426)

                val model0 = screenModel as C2.N_2
                val openCurrency0 = composer.i(model0)
                var object0 = composer.H()
                if (openCurrency0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model0, 18)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                CurrencyScreenKt.CurrencyScreen(
                    action0,
                    long0,
                    composer,
                    0
                )
                v6.z_2.a
            }

            13 -> {
                screenScope as W.l_2
                route as C2.k_2
                composer as z0.o_2
                composer.R(-1372781586)
                val model0 = screenModel as C2.N_2
                val openSaves0 = composer.i(model0)
                var object0 = composer.H()
                if (openSaves0 || object0 === z0.l_2.a) {
                    object0 = NavigationCommand(model0, 20)
                    composer.b0(object0)
                }
                val action0 = object0 as I6.a_2
                composer.q(false)
                SavesScreenKt.SavesScreen(action0, composer, 0)
                v6.z_2.a
            }

            else -> {
                // Negative indices and indices above 13 land here. route and changed must be
                // Numbers and screenScope an h0.A_2, or the casts throw ClassCastException.
                item(
                    screenScope as h0.A_2,
                    (route as Number).toInt(),
                    composer as z0.o_2,
                    (changed as Number).toInt()
                )
            }
        }
    }

    private fun item(screenScope: h0.A_2, model: Int, composer: z0.o_2, changed: Int): Any? {
        // model is a page index. It must lie within titles, and the element there must be a
        // String.
        val catalog = screenModel as CatalogModel
        val title = catalog.titles[model] as String
        val fillElement: FillElement = SizeKt.c
        composer.R(488939137)

        val value = composer.i(catalog)
        // The page index counts as changed only when the caller's flags say so
        val defaultAlign =
            ((changed and 0x70) xor 0x30) > 32 && composer.e(model) || (changed and 0x30) == 32

        // Worked values for the flag test above. A changed of 0x20 gives (changed and 0x30) == 32,
        // so the test is true without calling e. A changed of 0 gives 0x30 = 48 > 32, so e(model)
        // decides. A changed of 0x10 gives 0x20 = 32, which is not above 32, and 0x10 != 32, so
        // the test is false.
        var action = composer.H()
        // Either flag forces a new DigitsInputCallback carrying the current catalog and model.
        // Unlike the route actions, the stored object must implement I6.c_2.
        if ((defaultAlign or value) || action === z0.l_2.a) {
            action = DigitsInputCallback(catalog, model)
            composer.b0(action)
        }
        val onSemantics = action as I6.c_2
        composer.q(false)

        // The fourth value argument is !catalog.isBusy(), so it is false whenever isBusy() returns
        // true.
        PagerComponentsKt.TabLabel(
            title,
            r1.m_2.b(
                fillElement,
                false,
                onSemantics
            ),
            null,
            !catalog.isBusy(), 1f,
            composer, 24576, 4
        )
        return v6.z_2.a
    }
}
