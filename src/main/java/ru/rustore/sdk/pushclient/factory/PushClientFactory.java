/*
 * Builds a PushSender from a client configuration and the use case that handles push clicks.
 */
package ru.rustore.sdk.pushclient.factory;

import config.ClientConfig;

import ru.rustore.sdk.pushclient.click.PushClickUseCase;
import ru.rustore.sdk.pushclient.sender.PushSender;

public interface PushClientFactory {
    PushSender createSender(ClientConfig clientConfig, PushClickUseCase pushClickUseCase);
}
