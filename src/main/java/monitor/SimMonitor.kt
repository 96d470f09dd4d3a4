package monitor

import events.EventSink

/** Watches the SIM state and reports changes to a sink. */
interface SimMonitor {
    fun start()
    fun stop()
    fun setEventSink(sink: EventSink)
}
