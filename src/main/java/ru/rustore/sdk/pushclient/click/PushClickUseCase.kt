package ru.rustore.sdk.pushclient.click

/** Handles a tap on a push notification. */
interface PushClickUseCase
