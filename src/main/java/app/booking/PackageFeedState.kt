/*
 * Holds the document feed and its load flags; updateDoc returns a copy in which every doc with a
 * matching docType gets the new mark.
 */
package app.booking

data class PackageFeedState(
    val docs: List<FeedDoc> = emptyList(),
    val isLoading: Boolean = false,
    val loadError: String? = null,
) {
    fun updateDoc(docType: String, mark: DocumentMark): PackageFeedState = copy(
        docs = docs.map { feedDoc ->
            if (feedDoc.doc.docType == docType) feedDoc.copy(mark = mark) else feedDoc
        }
    )
}
