package app.payout.ui

import android.content.Context
import app.geo2.LoadSettingsJob

/** The geo source of the consent view model: after a consent change it re-fetches the tracking settings. */
class ContextWarmUp(private val context: Context) {
    suspend operator fun invoke() = LoadSettingsJob(context.applicationContext)
}
