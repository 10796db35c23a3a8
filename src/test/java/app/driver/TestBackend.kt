package app.driver

import app.api.AppConfig
import stubs.backend.BackendStub

/** One backend stand-in for the test JVM; the app's base URL setting points at it. */
object TestBackend {
    val stub = BackendStub()

    init {
        AppConfig.baseUrl = stub.start()
    }
}
