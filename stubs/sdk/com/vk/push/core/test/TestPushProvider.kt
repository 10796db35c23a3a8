// Stand-in for the VK push SDK (not served by any registry): its test-push binder interface, with the
// calls the app's proxy makes.
package com.vk.push.core.test

import android.os.IInterface
import com.vk.push.core.base.AsyncCallback

interface TestPushProvider : IInterface {
    fun a(callback: AsyncCallback?)

    fun b(p: String?, troops: String?, callback: AsyncCallback?)

    fun h(p: String?, payload: TestPushPayload?, callback: AsyncCallback?)
}
