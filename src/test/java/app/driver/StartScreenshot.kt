package app.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.payout.ui.ServiceLocator
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the backend stand-in, launches MainActivity under Robolectric
 * against it and saves what shows as target/start-screen.png (build/app/target from the checkout).
 * With -Dstart.signedIn=true the driver is signed in first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartScreenshot {

    // Compose's clock runs as the tests run it: with Android's own frames a screen that polls (the shift tab) never
    // lets the launch see an idle main thread.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = TestBackend.use()
        val token = if (System.getProperty("start.signedIn") == "true") backend.state.signIn(backend.state.driver, true).first else null
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext()).setJwt(token)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Let the requests of the first screen come back and the frames settle.
            repeat(60) {
                Thread.sleep(100)
                compose.waitForIdle()
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/start-screen.png").absoluteFile
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Start screen saved to $file")
            }
        }
    }
}
