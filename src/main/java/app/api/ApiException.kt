package app.api

/**
 * A reply the app cannot read (code "bad_response"). A [ServerNotice] without an HTTP status, so
 * ErrorUtils shows its message, reads its code and offers a retry.
 */
class ApiException(usefulMessage: String, errorCode: String) :
    ServerNotice(serverMessage = usefulMessage, detail = errorCode)
