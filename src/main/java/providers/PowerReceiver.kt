package providers

import events.EventSink

/** Receivers of power broadcasts that report to a handler. */
interface PowerReceiver {
    fun registerReceivers()
    fun unregisterReceivers()
    fun setDataHandler(handler: EventSink)
}
