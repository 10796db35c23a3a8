package app.root

/**
 * The top screen of the app. app.consent2.StateOrdinalMap maps these ordinals to the root switch:
 * LOADING splash, AUTH sign-in, MAIN and PENDING_LINK main content, OFFLINE restore error.
 */
enum class AppPhase { LOADING, AUTH, MAIN, PENDING_LINK, OFFLINE }
