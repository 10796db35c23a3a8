package ru.rustore.sdk.pushclient.usecase

import message.PushClickEvent

/** Owner of sendPushClickEvent, whose frame is SendPushClickEventContinuation; its body stands in no file. */
class RegisterPushClickActivityCallbackUseCase {
    companion object {
        @JvmStatic
        suspend fun sendPushClickEvent(owner: RegisterPushClickActivityCallbackUseCase, activityName: String?, event: PushClickEvent?) {
        }
    }
}
