package diagnostics

/** What the setup check asks the driver to fix; LOCATION opens the system location settings. */
enum class SetupFix {
    LOCATION,
}
