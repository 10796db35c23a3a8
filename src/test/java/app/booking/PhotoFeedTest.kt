package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.driver.model.CatalogModel
import app.intervals.CardMetrics
import app.payout.ui.ViewModelFactory
import coil.imageLoader
import coil.memory.MemoryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The catalog's photo feed: paging through the models and the photos fetched ahead, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PhotoFeedTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val state = TestBackend.use().state
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val active = state.contracts.filter { it.active }

    init {
        active.forEach { it.active = false }
        TestBackend.signIn()
    }

    @After
    fun tearDown() {
        active.forEach { it.active = true }
        context.imageLoader.memoryCache?.clear()
    }

    @Test
    fun theNextModelLinkTurnsTheFeedToItsPage() {
        val vm = ViewModelFactory(context).create(OnboardingViewModel::class.java)
        compose.setContent {
            val ui by vm.state.collectAsState()
            AuthDetailsScreen(ui, vm) {}
        }
        TestBackend.waitFor(compose, hasText("Листайте вверх: Hyundai Solaris"))
        // The next page is composed ahead, off the screen.
        compose.onNodeWithText("Дальше: Skoda Octavia").assertIsNotDisplayed()
        compose.onNodeWithText("Листайте вверх: Hyundai Solaris").performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching { compose.onNodeWithText("Дальше: Skoda Octavia").assertIsDisplayed() }.isSuccess
        }
        compose.onNodeWithText("Листайте вверх: Hyundai Solaris").assertIsNotDisplayed()
    }

    private fun model(key: String) = CatalogModel(key = key, photos = (1..3).map { "cars/models/$key/photos/$it" } + " ")
    private val settings = AppSettings(CardMetrics(240.dp, 14.dp), 800, false, 0f)

    /** Runs [block] on the main thread, letting Coil's replies come back, and lists which photo URLs landed in its memory cache. */
    private fun cached(block: suspend () -> Unit, vararg paths: String): List<Boolean> {
        val job = MainScope().launch(Dispatchers.Main) { block() }
        repeat(200) {
            if (job.isCompleted) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, job.isCompleted)
        return paths.map { context.imageLoader.memoryCache!![MemoryCache.Key(ImageUtils.toAbsoluteUrl(it))] != null }
    }

    @Test
    fun theFeedFetchesTheNeighbourModelsFirstPhotosAtTheCardWidthAndTheLargestWithTheToken() {
        val models = arrayListOf(model("kia-rio"), model("hyundai-solaris"), model("skoda-octavia"))
        val fetched = cached(
            { adjacentItemsLoader(PagerState(1) { 3 }, models, context, settings) },
            "cars/models/skoda-octavia/photos/1?w=800", "cars/models/skoda-octavia/photos/1?w=1200",
            "cars/models/kia-rio/photos/1?w=800", "cars/models/kia-rio/photos/1?w=1200",
            "cars/models/hyundai-solaris/photos/1?w=800", "cars/models/kia-rio/photos/2?w=800",
        )
        assertEquals(listOf(true, true, true, true, false, false), fetched)
    }

    @Test
    fun theCardsPhotoStripFetchesTheNextThePreviousAndTheOneAfterNext() {
        val model = model("kia-rio")
        // A card at the largest width fetches each photo once.
        val fetched = cached(
            { PreloadNeighborsCoroutine(PagerState(1) { 3 }, model, context, settings.copy(reservedHeight = 1200))() },
            "cars/models/kia-rio/photos/1?w=1200", "cars/models/kia-rio/photos/3?w=1200", "cars/models/kia-rio/photos/2?w=1200",
            "cars/models/kia-rio/photos/3?w=800",
        )
        assertEquals(listOf(true, true, false, false), fetched)
    }
}
