package app.bank

/**
 * What the withdraw-consent row shows: nothing ([None]), the withdraw action ([Loading]) or the
 * reason it is blocked ([Blocked]).
 */
sealed interface CardInfo {
    data object None : CardInfo

    data object Loading : CardInfo
}
