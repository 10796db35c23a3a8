package ru.rustore.sdk.pushclient.callback

/** Told how sending a test notification ended. */
interface TestNotificationCallback
