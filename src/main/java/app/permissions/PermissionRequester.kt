package app.permissions

/** Asks Android for one permission (MultiStepAction kind 0: the background location). */
fun interface PermissionRequester {
    fun request(permission: String)
}
