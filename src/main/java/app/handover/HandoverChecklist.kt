package app.handover

import app.driver.model.Onboarding

/** What is done before the car is handed over, from the [onboarding] in progress. */
data class HandoverChecklist(val onboarding: Onboarding?) {
    /** Every document that has to be read is read. */
    fun documentsRead(): Boolean = onboarding != null && onboarding.documents.filter { !it.reference }.all { it.read }

    fun cardLinked(): Boolean = onboarding?.cardBound == true

    /** The park's staff entered the inspection. */
    fun inspectionDone(): Boolean = onboarding?.handover?.isReady == true
}
