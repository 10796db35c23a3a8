/*
 * Registers or unregisters a client, optionally with a token, reporting each outcome through an
 * AsyncCallback; onDestroy from Lifecycle is redeclared for teardown.
 */
package ru.rustore.sdk.pushclient.incoming;

import client.ClientInfo;

import com.vk.push.core.base.AsyncCallback;

import lifecycle.Lifecycle;

public interface ClientServiceInteractor extends Lifecycle {
    void registerClient(ClientInfo clientInfo, AsyncCallback asyncCallback);

    void registerClientWithToken(ClientInfo clientInfo, String token, AsyncCallback asyncCallback);

    void unregisterClient(ClientInfo clientInfo, AsyncCallback asyncCallback);

    @Override
    void onDestroy();
}
