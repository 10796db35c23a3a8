package app.api

/** Скачанный файл: сырые байты и MIME. */
data class DownloadedFile(val bytes: ByteArray, val mime: String) {
    // Массив сравнивается по содержимому, а не по ссылке.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedFile) return false
        return mime == other.mime && bytes.contentEquals(other.bytes)
    }

    /**
     * Hashes by content so that files equal under equals above hash equally.
     */
    override fun hashCode(): Int = bytes.contentHashCode() * 31 + mime.hashCode()
}
