package app.documents

import app.driver.model.Onboarding

/**
 * The read marks (doc type to text hash) that still hold for [onboarding]: a document whose text
 * changed drops its mark; marks of types the package no longer lists stay.
 */
fun retainDocumentProgress(progress: Map<String, String>, onboarding: Onboarding?): Map<String, String> {
    val documents = onboarding?.documents ?: return progress
    return progress.filter { (type, sha) -> documents.none { it.docType == type } || documents.any { it.docType == type && it.textSha256 == sha } }
}
