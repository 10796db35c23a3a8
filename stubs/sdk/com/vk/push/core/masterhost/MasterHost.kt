// Stand-in for the VK push SDK (not served by any registry): the master host the SDK's parcels carry,
// with only what the app calls.
package com.vk.push.core.masterhost

class MasterHost(val uuid: String)
