package observer

import events.EventSink

/** Watches the Wi-Fi state and reports changes to its listener. */
interface WifiStateObserver {
    var listener: EventSink?
    fun register()
    fun unregister()
}
