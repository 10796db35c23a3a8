// Stand-in for the VK push SDK (not served by any registry): the type its message interactor names.
package com.vk.push.common.messaging

class RemoteMessage
