/*
 * Holds the amendment screen's state as an immutable data class. A static copy lets Java code
 * replace only chosen fields by passing a bit mask.
 */
package app.booking

import app.driver.model.Amendment
import app.driver.model.SmsCodeSession

data class AmendmentUiState(
    val amendment: Amendment?,
    val codeSession: SmsCodeSession?,
    val step: StepKind,
    val endSent: Boolean,
    val readRound: Int,
    val pepPrompt: Boolean,
    val keepCode: Boolean,
    val isLoading: Boolean,
    val isBusy: Boolean,
    val errorMessage: String?,
) {
    companion object {
        /** copy$default for the Java callers: a set bit in [mask] keeps that field of [s]. */
        @JvmStatic
        fun copy(
            s: AmendmentUiState, amendment: Amendment?, codeSession: SmsCodeSession?, step: StepKind?, endSent: Boolean,
            readRound: Int, pepPrompt: Boolean, keepCode: Boolean, isLoading: Boolean, isBusy: Boolean, errorMessage: String?,
            mask: Int,
        ): AmendmentUiState {
            // Bit n follows field order, from amendment at 0 to errorMessage at 9. The infix and
            // binds tighter than !=, so this tests a single bit. With mask 516 (bits 2 and 9),
            // step and errorMessage are kept and every other field takes its argument.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // If bit 2 is clear, step must be non-null, or the !! throws NullPointerException.
            return s.copy(
                amendment = if (keep(0)) s.amendment else amendment,
                codeSession = if (keep(1)) s.codeSession else codeSession,
                step = if (keep(2)) s.step else step!!,
                endSent = if (keep(3)) s.endSent else endSent,
                readRound = if (keep(4)) s.readRound else readRound,
                pepPrompt = if (keep(5)) s.pepPrompt else pepPrompt,
                keepCode = if (keep(6)) s.keepCode else keepCode,
                isLoading = if (keep(7)) s.isLoading else isLoading,
                isBusy = if (keep(8)) s.isBusy else isBusy,
                errorMessage = if (keep(9)) s.errorMessage else errorMessage,
            )
        }
    }
}
