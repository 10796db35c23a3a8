package app.network

import app.session.Session

/** Sends one request of the session and gives back the server's response. */
interface HttpClient {
    fun send(session: Session, args: List<*>): NetworkResponse
}
