package app.ui.dispatch

import android.os.Handler

/** The main-thread scheduler whose delayed resumes [CaseLambda] case 0 takes back: only its [handler]. */
class HandlerScheduler(@JvmField val handler: Handler)
