package app.payout

/** The section of the parks list its entry rows belong to (ActionLambda kind 5); the code gives it no members. */
class ParksSection
