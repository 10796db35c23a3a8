package ru.rustore.sdk.pushclient.incoming

/** Owner of receiveSendPushesResult, whose frame is ReceiveSendPushesResultContinuation; its body stands in no file. */
class MessagesIPCInteractorImpl {
    companion object {
        @JvmStatic
        suspend fun receiveSendPushesResult(owner: MessagesIPCInteractorImpl, messages: List<*>?) {
        }
    }
}
