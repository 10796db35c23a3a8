/*
 * Turns the result of a network call into a final Result. A failed input or any exception thrown
 * here becomes a failure. An error body becomes a RequestEndedException, a successful response is
 * parsed with parseHosts and passed through dropFirstTen, and any other response becomes an
 * ApiException carrying its message and code.
 */
package net.jalvovia

import app.common.isErrorBody
import app.common.parseErrorBody
import app.errors2.ApiException
import app.errors2.RequestEndedException
import app.network.NetworkResponse
import app.ui.cards.dropFirstTen
import app.ui.support.ApiErrorParser
import kotlin.jvm.internal.Lambda

class SafeCallMapper(arity: Int) : Lambda<Result<Any?>>(arity),
    Function1<Result<Any?>, Result<Any?>> {

    override fun invoke(result: Result<Any?>): Result<Any?> =
        try {
            // getOrThrow rethrows an incoming failure, and a wrong type fails the cast; the catch
            // below turns either one back into a failure.
            val response = result.getOrThrow() as NetworkResponse
            val isError = isErrorBody(response.body)

            // The error body is checked before isSuccess, so an error payload fails even when the
            // status reports success.
            if (isError) {
                val error = parseErrorBody(response.body)
                Result.failure(RequestEndedException(error.toString(), error.code))
            } else if (response.isSuccess()) {
                ApiErrorParser.parseHosts(response.body).dropFirstTen()
            } else {
                Result.failure(ApiException(response.message, response.code))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    companion object {
        /**
         * A single shared instance of arity 1.
         */
        @JvmField
        val instance = SafeCallMapper(1)
    }
}
