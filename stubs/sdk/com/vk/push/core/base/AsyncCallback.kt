// Stand-in for the VK push SDK (not served by any registry): the binder callback its test-push calls answer through.
package com.vk.push.core.base

import android.os.IInterface

interface AsyncCallback : IInterface
