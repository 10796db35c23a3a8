package app.common

import app.api.ApiError

// Top-level forms of the ErrorUtils/CommonHelpers error helpers, as the screens import them.
fun Throwable.toUserMessage(): String = with(CommonHelpers) { this@toUserMessage.toUserMessage() }

fun Throwable.toErrorMessage(): String = toUserMessage()

fun userMessage(error: Throwable): String = error.toUserMessage()

fun Throwable.getErrorCode(): String? = with(ErrorUtils) { this@getErrorCode.getErrorCode() }

@JvmName("errorCodeOf")
fun Throwable.errorCode(): String? = getErrorCode()

fun errorCode(error: Throwable): String? = error.getErrorCode()

fun Throwable.isRetryable(): Boolean = with(ErrorUtils) { this@isRetryable.isRetryable() }

val ApiError.isNotFound: Boolean get() = with(ErrorUtils) { this@isNotFound.isNotFound() }

fun formatPhoneNumber(local: String): String = ErrorUtils.formatPhoneNumber(local)
