package provider

import events.EventSink

/** A provider whose observations go to a listener. */
interface ObservableProvider {
    fun startObserving()
    fun stopObserving()
    fun setListener(listener: EventSink?)
}
