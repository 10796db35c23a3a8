/*
 * Passes startIndex + 1 to FlowHelpers.advanceAndWait when step is true, otherwise to
 * FlowHelpers.advance.
 */
package app.booking

class BackoffRetryJob(
    private val step: Boolean,
    private val flow: FlowStream,
    private val startIndex: Int,
) {
    suspend fun run() {
        val fresh = startIndex + 1
        if (step) FlowHelpers.advanceAndWait(flow, fresh) else FlowHelpers.advance(flow, fresh)
    }
}
