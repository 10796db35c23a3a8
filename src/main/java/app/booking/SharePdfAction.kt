/*
 * Produces a PDF for an onboarding document and saves it to the app cache so it can be handed to a
 * PDF viewer. Signed documents take their bytes from prepare, and unsigned ones are rendered from
 * their title and text. A failure or a missing viewer is reported through onError in Russian, and
 * isLoading is reset at the end.
 */
package app.booking

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.CommonHelpers
import app.driver.model.OnboardingDocumentText
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SharePdfAction(
    private val request: OnboardingDocumentText,
    private val prepare: suspend () -> ByteArray,
    private val context: Context,
    private val fileName: String,
    private val onError: (String) -> Unit,
    private val isLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** The form [app.auth.OnboardingStepAction] kind 1 launches (the last argument is the compiler's continuation slot). */
    constructor(
        request: OnboardingDocumentText, prepare: suspend () -> ByteArray, context: Context, fileName: String,
        onError: (String) -> Unit, isLoading: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(request, prepare, context, fileName, onError, isLoading)

    /**
     * Lets an instance act as a suspend block taking a CoroutineScope; calling it just runs run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val bytes = if (request.signed) {
                prepare()
            } else {
                val text = request.text.let { raw ->
                    if (request.textFormat == "markdown") {
                        // Markdown is flattened line by line: leading '#' and spaces are stripped
                        // and every '**' is removed, so '## **Terms**' becomes 'Terms'.
                        raw.lineSequence().toList().joinToString("\n") { line ->
                            line.trimStart('#', ' ').replace("**", "")
                        }
                    } else {
                        raw
                    }
                }
                MathUtil.buildPdf(request.title, text)
            }
            val file = MathUtil.saveToCache(context, fileName, bytes)
            // The file stays in the cache even when no app can open it; only the message tells the
            // user.
            if (!MathUtil.canOpenPdf(context, file)) {
                onError("На телефоне нет приложения, которому можно передать PDF")
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown, so a cancelled coroutine ends quietly instead of being
            // shown as a download error.
            throw cancellation
        } catch (error: Exception) {
            onError("PDF не скачался. ${with(CommonHelpers) { error.toUserMessage() }}")
        } finally {
            // Runs after success, error and cancellation alike, so the loading flag is always
            // cleared.
            isLoading.value = false
        }
    }
}
