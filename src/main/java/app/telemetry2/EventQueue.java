package app.telemetry2;

import java.util.List;

/**
 * Holds events until they are reported; implementations choose capacity and eviction.
 */
public interface EventQueue {
    /**
     * Get all the events in the queue
     *
     * @return the list of events
     */
    List<Identifiable> getPendingEvents();

    /**
     * Gets whether we have any events to report
     *
     * @return true if we have events to report, false otherwise
     */
    boolean hasEvents();

    /**
     * add Listener
     *
     * @param onAvailableNetwork the listener to add
     */
    void addListener(TelemetryReporter onAvailableNetwork);

    /**
     * add an event to the queue
     *
     * @param event the event to add
     * @return whether the event was added
     */
    boolean addEvent(Identifiable event);

    /**
     * Events are removed by their identifiers, so anything added after the list was taken stays
     * queued.
     */
    void removeEvents(List<Identifiable> originalList);

    List<Identifiable> getEvents();

    void removeEvent(String sequenceNumber);
}
