/*
 * Holds a step's index and document type and defers rendering to the supplied composable, passing
 * both unchanged.
 */
package app.verification

import androidx.compose.runtime.Composable
import app.driver.model.DocumentType

class StepListItem(
    private val content: @Composable (Int, DocumentType) -> Unit,
    private val storeStep: Int,
    private val step: DocumentType
) {
    @Composable
    operator fun invoke() {
        content(storeStep, step)
    }
}
