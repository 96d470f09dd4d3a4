package providers

import events.EventSink

/** A provider that watches the device and sends events to a sink. */
interface AnalyticProvider {
    fun startMonitoring()
    fun stopMonitoring()
    fun setEventSink(eventSink: EventSink?)
}
