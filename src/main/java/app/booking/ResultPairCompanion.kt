package app.booking

/** ResultPair's companion; it holds nothing. */
class ResultPairCompanion
