package app.telemetry2;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Bounded event store keyed by identifier; the TreeMap keeps keys in string order.
 */
public final class EventCache implements EventQueue {

    public final int capacity;
    public final TreeMap<String, Identifiable> eventsById = new TreeMap<>();
    public final LinkedList<TelemetryReporter> listeners = new LinkedList<>();

    /**
     * Create an event cache
     *
     * @param capacity the maximum number of events to cache
     */
    public EventCache(final int capacity) {
        this.capacity = capacity;
    }

    /**
     * Get all of the events in the queue.
     *
     * @return the list of events
     */
    @Override
    public final List<Identifiable> getEvents() {
        // Returns a copy, so the caller's list does not change when events are later added or
        // removed.
        return new LinkedList<>(eventsById.values());
    }

    @Override
    public final synchronized List<Identifiable> getPendingEvents() {
        return new LinkedList<>(eventsById.values());

    }

    @Override
    public final synchronized void removeEvents(List<Identifiable> originalList) {
        for (Identifiable event : originalList) {
            eventsById.remove(event.getIdentifier());
        }
    }

    /**
     * Gets whether we have events to report.
     *
     * @return true if we have events to report, false otherwise
     */
    @Override
    public final boolean hasEvents() {
        return eventsById.size() > 0;
    }

    /**
     * Register a listener to be notified when an event is added
     * @param onAvailableNetwork the listener to register
     */
    @Override
    public final void addListener(TelemetryReporter onAvailableNetwork) {
        synchronized (listeners) {
            listeners.add(onAvailableNetwork);
        }
    }

    @Override
    public final synchronized void removeEvent(final String sequenceNumber) {
        eventsById.remove(sequenceNumber);
    }

    /**
     * Add an event to the queue. This will evict a previous event if the queue is at capacity.
     *
     * @param event the event to add
     * @return whether the event could be added
     */
    @Override
    public final synchronized boolean addEvent(Identifiable event) {
        // Here we enforce the cache capacity.
        if (eventsById.size() >= capacity && !eventsById.containsKey(event.getIdentifier())) {
            // Evicts the smallest identifier in string order, e.g. "10" before "9", which is not
            // necessarily the oldest event. A capacity of 0 throws here on an empty map.
            eventsById.remove(eventsById.firstKey());
        }

        // An existing identifier is overwritten in place without an eviction, so a full cache
        // keeps its size.
        eventsById.put(event.getIdentifier(), event);

        // tell the listeners there is data to send
        synchronized (listeners) {
            for (final TelemetryReporter listener : listeners) {
                // Every add flags and schedules every listener, even when it only replaced an
                // existing event.
                listener.hasPendingData = true;
                listener.scheduleSend();
            }
        }
        return true;
    }
}
