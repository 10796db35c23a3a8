// Stand-in for the RuStore SDK (not served by any registry): only the members the app calls.
package ru.rustore.sdk.core.feature.model

sealed class FeatureAvailabilityResult {
    object Available : FeatureAvailabilityResult()
    class Unavailable(val cause: Throwable) : FeatureAvailabilityResult()
}
