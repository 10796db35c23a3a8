package ru.rustore.sdk.pushclient.storage

/** The frame TokenStorage.loadToken resumes with. */
abstract class LoadTokenContinuation

/** The frame TokenStorage.refreshToken resumes with. */
abstract class RefreshTokenContinuation
