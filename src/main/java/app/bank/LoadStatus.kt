package app.bank

/** Which card-consent row the card block shows. */
enum class LoadStatus {
    NONE,
    SIGN_REQUIRED,
    SIGN_NEW,
    IN_CONTRACT,
    SIGNED,
}
