package app.driver

import android.Manifest
import android.content.ComponentName
import android.content.Context
import androidx.core.content.FileProvider
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.ComposeTestRule
import app.api.AppConfig
import app.geo2.GeoTracker
import app.payout.ui.ServiceLocator
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** One backend stand-in for the test JVM; the app's base URL setting points at it. */
object TestBackend {
    val stub = BackendStub()
    private val base = stub.start()

    /** Points the app at this stand-in with empty process singletons, as a fresh process starts. */
    fun use(): BackendStub {
        AppConfig.baseUrl = base
        // The driver allowed notifications (MoreGatesTest takes it back to see the app's prompt).
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        resetSingletons()
        return stub
    }

    /** Each test has its own application: the app's process singletons start empty. */
    fun resetSingletons() {
        for ((holder, names) in listOf(GeoTracker to listOf("cachedTracker"), ServiceLocator to listOf("preferences", "analytics", "profileRepository", "sessionCache"))) {
            names.forEach { holder.javaClass.getDeclaredField(it).apply { isAccessible = true }.set(holder, null) }
        }
        @Suppress("UNCHECKED_CAST")
        (GeoTracker.javaClass.getDeclaredField("trackerState").apply { isAccessible = true }.get(GeoTracker) as MutableStateFlow<Any?>).value = null
        // The tracker's process-wide scope: an earlier test's settings sync must not run on into this one.
        GeoTracker.scope.coroutineContext[Job]!!.cancelChildren()
        GeoTracker.isSyncing = false
        // FileProvider keeps each authority's roots for the process; every test has a cache directory of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The compose rule, after registering its host activity (a library's, absent from the app manifest). */
    fun hostRules(compose: ComposeTestRule): RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                val host = ComponentName(context, ComponentActivity::class.java)
                shadowOf(context.packageManager).addActivityIfNotPresent(host)
                shadowOf(context.packageManager).addIntentFilterForActivity(
                    host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
                )
                base.evaluate()
            }
        }
    }.around(compose)

    /** Signs the stand-in's driver in by phone, as the stored session the app starts with. */
    fun signIn() {
        val (token, _) = stub.state.signIn(stub.state.driver, viaPhone = true)
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext<Context>()).setJwt(token)
    }

    private val launched = mutableListOf<ActivityScenario<*>>()

    /**
     * Starts MainActivity as Android does (with [notificationsAllowed] false, notifications are not allowed and the
     * app's prompt asks); [closeActivities] ends it with the test (a live activity's recomposer keeps
     * later tests' compose from idling).
     */
    fun launchMain(notificationsAllowed: Boolean = true): ActivityScenario<MainActivity> {
        if (!notificationsAllowed) shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return ActivityScenario.launch(MainActivity::class.java).also { launched += it }
    }

    fun closeActivities() {
        // The geo settings sync the screens start on the tracker's process-wide scope ends with the test's app.
        val deadline = System.currentTimeMillis() + 5_000
        while (GeoTracker.scope.coroutineContext[Job]!!.children.any() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        launched.forEach { it.close() }
        launched.clear()
    }

    /**
     * Lets the stand-in's replies arrive (they resume on the main looper) until a node matches ([shown] false: until
     * none does); with [scroll], until the screen's list scrolls to it (a lazy list composes only what it shows).
     * [backend] is the stand-in the app calls (a test that starts one of its own passes it).
     * A shown node is handed on only once the stand-in has answered the screen's requests, so that what the test
     * presses next is not still being changed by a late reply.
     */
    fun waitFor(compose: ComposeTestRule, matcher: SemanticsMatcher, shown: Boolean = true, scroll: Boolean = false, backend: BackendStub = stub) {
        val end = System.currentTimeMillis() + 20_000
        var shownSince = Long.MAX_VALUE
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            // A screen that keeps calling (a poll) is taken as it stands once the node has shown for two seconds.
            val settled = !shown || backend.quietFor(200) || System.currentTimeMillis() - shownSince > 2_000
            val matched = if (scroll) runCatching { compose.onNode(hasScrollAction()).performScrollToNode(matcher) }.isSuccess
                else compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == shown
            if (matched && settled) return
            if (matched) shownSince = minOf(shownSince, System.currentTimeMillis())
            Thread.sleep(100)
            // The composition's clock moves only with frames: a delay the app started once the frames stopped
            // (a pause after a reply) passes only if the wait lets the same time pass on it too.
            compose.mainClock.advanceTimeBy(100)
        }
        throw AssertionError("${matcher.description} did not ${if (shown) "show" else "go"}; on screen:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}
