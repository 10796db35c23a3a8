package app.geo2

/**
 * Overview of location access; detail and fix may be null.
 */
data class GeoOverview(
    val badge: String,
    val tone: MessageTone,
    val headline: String,
    val detail: String?,
    val fix: PermissionStep?,
    val access: String,
    val consent: String,
    val consentGiven: Boolean,
) {
    /** One labelled line of the overview card. */
    data class Row(val label: String, val value: String)

    /** A thing to fix; its [key] ("consent" or the permission step) says where tapping leads. */
    data class Issue(val key: String, val label: String, val value: String)

    val rows: List<Row>
        get() = listOfNotNull(Row("Передача", badge), Row("Доступ", access), Row("Согласие", consent), detail?.let { Row("Отправка", it) })

    val issues: List<Issue>
        get() = listOfNotNull(fix?.let { Issue(if (it == PermissionStep.CONSENT) "consent" else it.name.lowercase(), headline, it.label) })
}
