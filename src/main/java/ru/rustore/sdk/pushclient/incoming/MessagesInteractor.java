/*
 * Deletes a list of remote messages for a client and reports the outcome through an AsyncCallback;
 * onDestroy from Lifecycle is redeclared for teardown.
 */
package ru.rustore.sdk.pushclient.incoming;

import client.ClientInfo;

import com.vk.push.common.messaging.RemoteMessage;
import com.vk.push.core.base.AsyncCallback;

import java.util.List;

import lifecycle.Lifecycle;

public interface MessagesInteractor extends Lifecycle {
    void deleteMessages(ClientInfo clientInfo,
                        List<RemoteMessage> messageIdList,
                        AsyncCallback callback);

    @Override
    void onDestroy();
}
