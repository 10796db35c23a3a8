package app.permissions

/** Asks Android for one permission (MultiStepAction kind 0: the background location). */
fun interface PermissionRequester {
    fun request(permission: String)

    /** Asks for each of [permissions] (SwitchAction tag 13: the push permissions). */
    fun requestPermissions(permissions: Array<String>) = permissions.forEach(::request)
}

/** What the app asks for to show push notifications. */
object PushPermissions {
    val permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
}
