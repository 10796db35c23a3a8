package app.auth

/** How the phone login is being confirmed: by the operator (Mobile ID) or by an SMS code. */
enum class CodeChannel { OPERATOR, SMS }
