package app.ui.badge.model

/** What a status badge tells: [LINK] the account waits for the park to link it. */
enum class BadgeKind(val label: String) {
    LINK("Ждёт привязки в парке"),
}
