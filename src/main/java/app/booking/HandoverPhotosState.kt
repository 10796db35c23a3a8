package app.booking

import app.driver.model.HandoverPhoto

/**
 * Состояние листа фото передачи.
 */
data class HandoverPhotosState(
    val photos: List<HandoverPhoto> = emptyList(),
    /** sha256 состава фото. */
    val photosSha256: String = "",
    val canMark: Boolean = false,
    val page: Int = 0,
    /** id фото, которые реально попали на экран — подтверждение прочтения. */
    val shown: Set<Long> = emptySet(),
    val files: Map<Long, String> = emptyMap(),
    /** id фото, которые так и не удалось получить. */
    val failed: Set<Long> = emptySet(),
    /** Идёт загрузка. */
    val isLoading: Boolean = false,
    val isMarking: Boolean = false,
    val viewed: Boolean = false,
    val notice: String? = null,
    val errorMessage: String? = null,
    /** The photo whose page is being opened. */
    val pendingDocument: String? = null,
) {
    /**
     * This is false for an empty list, so marking is impossible without photos. Extra ids in shown
     * are ignored.
     */
    val allPhotosShown: Boolean
        get() = photos.isNotEmpty() && shown.containsAll(photos.map { it.id })

    /**
     * Requires permission, every photo shown, not yet viewed, and no marking or loading in
     * progress.
     */
    val canMarkAsRead: Boolean
        get() = canMark && allPhotosShown && !viewed && !isMarking && !isLoading
}
