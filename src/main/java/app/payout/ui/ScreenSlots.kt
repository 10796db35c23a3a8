package app.payout.ui

/** One document of a legal section: its title and where it stands («Подписано», «Не подписано»). */
data class LegalDocumentUiState(val title: String, val status: String)

/** One change of a new agency edition. */
data class AgencyChangeItem(val text: String)
