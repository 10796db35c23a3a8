package app.bank

/** The value SwitchTask kind 24 hands to its callback; nothing in the first commit reads its fields. */
class ContractUiState
