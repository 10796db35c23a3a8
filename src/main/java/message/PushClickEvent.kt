package message

/** What a tap on a push notification reports. */
class PushClickEvent
