// Stand-in for the VK push SDK (not served by any registry): the callback type its interactors name.
package com.vk.push.core.base

interface AsyncCallback
