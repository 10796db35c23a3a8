package ru.rustore.sdk.pushclient.sender

/** Sends pushes for a client. */
interface PushSender
