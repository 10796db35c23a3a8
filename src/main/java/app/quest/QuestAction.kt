package app.quest

/** What the sign section of the document package offers, from the marks of its texts. */
enum class QuestAction { SCROLL, RETRY, SIGN, MARKING }
