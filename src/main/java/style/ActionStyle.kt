package style

/** How an action is drawn. */
enum class ActionStyle { LINK }
