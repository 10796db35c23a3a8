package app.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.payout.ui.ServiceLocator
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun start() {
        val backend = TestBackend.stub
        val token = if (System.getProperty("start.signedIn") == "true") backend.state.signIn(backend.state.driver, true).first else null
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext()).setJwt(token)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Let the requests of the first screen come back and the frames settle.
            repeat(60) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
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
