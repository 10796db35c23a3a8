package controller

/** A screen's one action, run by [perform]. */
interface ScreenController {
    fun perform()
}
