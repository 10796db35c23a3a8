package cards

/** The cards are loaded by the money view model (card, its charges and the bound cards). */
typealias CardsViewModel = app.bank.CardViewModel
