package app.monitor

import events.EventSink

/** A monitor that can be started and stopped and reports to a handler. */
interface MonitorLifecycle {
    fun start()
    fun stop()
    fun setDataHandler(dataHandler: EventSink?)
}
