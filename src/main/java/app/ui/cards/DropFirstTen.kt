package app.ui.cards

/** The list past its first ten entries, as a successful Result. */
fun List<String>.dropFirstTen(): Result<Any?> = Result.success(drop(10))
