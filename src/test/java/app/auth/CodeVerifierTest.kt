package app.auth

import app.api.CodedError
import app.driver.model.MobileIdState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CodeVerifierTest {

    @Test
    fun pollingBacksOffToFiveSecondsAndTimesOutAfter120s() = runBlocking {
        val waits = mutableListOf<Long>()
        val result = CodeVerifier().pollLoop({ MobileIdState() }, {}, { waits += it })
        assertEquals(VerificationResult.TIMED_OUT, result)
        assertEquals(listOf(3_000L, 4_000L, 5_000L, 5_000L), waits.take(4))
        assertEquals(122_000L, waits.sum())
    }

    @Test
    fun rateLimitPausesAtLeast15sAndKeepsPolling() = runBlocking {
        val waits = mutableListOf<Long>()
        val statuses = mutableListOf<String?>()
        val answers = ArrayDeque(listOf<() -> MobileIdState>(
            { throw CodedError("too many", 30) },
            { throw CodedError("too many", 5) },
            { MobileIdState(passed = true) },
        ))
        val result = CodeVerifier().pollLoop({ answers.removeFirst()() }, { statuses += it }, { waits += it })
        assertEquals(VerificationResult.PASSED, result)
        assertEquals(listOf(3_000L, 30_000L, 15_000L), waits)
        assertEquals(2, statuses.count { it != null })
        assertEquals(null, statuses.last())
    }
}
