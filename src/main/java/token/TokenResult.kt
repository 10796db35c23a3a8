package token

/** A push token as the storage keeps it. */
class TokenResult
