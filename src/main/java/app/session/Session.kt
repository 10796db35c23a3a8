package app.session

/** The session a request is sent in. */
interface Session
