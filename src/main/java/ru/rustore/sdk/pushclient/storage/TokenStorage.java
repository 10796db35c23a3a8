/*
 * Clears, loads, refreshes and saves a push token through continuation-passing calls;
 * saveTokenWithResult also receives the previous TokenResult next to the new token.
 */
package ru.rustore.sdk.pushclient.storage;

import kotlin.coroutines.Continuation;

import token.TokenResult;

public interface TokenStorage {
    Object clearToken(Continuation continuation);

    Object loadToken(String key, LoadTokenContinuation continuation);

    Object refreshToken(RefreshTokenContinuation continuation);

    Object saveToken(String newToken, Continuation continuation);

    Object saveTokenWithResult(String newToken, TokenResult oldToken, Continuation continuation);
}
