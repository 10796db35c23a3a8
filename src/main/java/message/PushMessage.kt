package message

/** A push message the notification is built for. */
class PushMessage
