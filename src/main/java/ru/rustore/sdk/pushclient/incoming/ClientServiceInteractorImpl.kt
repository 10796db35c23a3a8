package ru.rustore.sdk.pushclient.incoming

/** Owner of callOnDeleteMessages, whose frame is CallOnDeleteMessagesContinuation; its body stands in no file. */
class ClientServiceInteractorImpl {
    companion object {
        @JvmStatic
        suspend fun callOnDeleteMessages(owner: ClientServiceInteractorImpl) {
        }
    }
}
