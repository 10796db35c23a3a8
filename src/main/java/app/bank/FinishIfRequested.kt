package app.bank

/** Retrieves bound card details and optionally reloads afterwards. */
internal suspend fun CardViewModel.finishIfRequested(reloadAfterFetch: Boolean) {
    fetchCard()
    // Reload starts only after fetchCard completes; a throwing fetch skips it.
    if (reloadAfterFetch) reload()
}
