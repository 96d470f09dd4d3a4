/*
 * Tracks a named user flow with a start time, an end time, a state code and timestamped events
 * whose sequence values switch the flow between counted and uncounted spans. endWithState closes
 * the flow only while it is still in state 2, using computeDurationMs to test it against
 * maxDurationMs. Names and descriptions are capped at 255 characters.
 */
package app.telemetry2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

public final class UserFlow implements Identifiable {
    public final String id;
    public final String name;
    /**
     * computeDurationMs sorts this list and casts its entries to OrderedTimestamp, so it must hold
     * comparable OrderedTimestamp elements.
     */
    public final LinkedList events;
    public boolean enabled;
    public String description;
    public final UUID userFlowId;
    public long maxDurationMs;
    public final long startTime;
    public int sequenceNumber;
    public long endTime;
    public int state;
    public int type;

    /**
     * Defaults are assigned first and then overwritten by the arguments. A new flow starts in
     * state 2 with endTime and sequenceNumber set to -1.
     */
    public UserFlow(String name, long startTime, long maxDurationMs, 
                   int type, boolean enabled) {
        this.maxDurationMs = -1L;
        this.sequenceNumber = -1;
        this.endTime = -1L;
        this.state = 2;
        this.type = 1;
        this.id = IdGenerator.instance.nextId();
        this.events = new LinkedList();
        this.enabled = false;
        this.description = "";
        this.userFlowId = UUID.randomUUID();
        
        // Names longer than 255 characters keep only their first 255; a null name throws
        // NullPointerException.
        this.name = name.length() > 255 ? name.substring(0, 255) : name;
        this.sequenceNumber = -1;
        this.startTime = startTime;
        this.maxDurationMs = maxDurationMs;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public final String getIdentifier() {
        return id;
    }

    /**
     * Only a flow still in state 2 can end; later calls are ignored. The duration is measured with
     * the new endTime, and a flow over the limit gets state 6 instead of the requested state. For
     * example, start 0, end 5000, maximum 3000 and no events give 5000 > 3000, so the state
     * becomes 6.
     */
    public final void endWithState(int state, long endTime) {
        if (this.state != 2) {
            return;
        }
        this.endTime = endTime;
        if (computeDurationMs() > maxDurationMs) {
            this.state = 6;
        } else {
            this.state = state;
        }
    }

    /**
     * The text is trimmed and capped at 255 characters. Null or blank input keeps the previous
     * description.
     */
    public final void setDescription(String description) {
        if (description != null) {
            String trimmed = description.trim();
            if (trimmed.length() > 255) {
                trimmed = trimmed.substring(0, 255);
            }
            if (!trimmed.isEmpty()) {
                this.description = trimmed;
            }
        }
    }

    /**
     * An unended flow (endTime below 0) is measured up to now. Sorting and pruning change the
     * events list itself, so events outside the range are lost for later calls too.
     */
    public final long computeDurationMs() {
        long currentEndTime = endTime < 0 ? System.currentTimeMillis() : endTime;
        Collections.sort(events);
        
        // drop events outside the flow's time range
        Iterator<OrderedTimestamp> iterator = events.iterator();
        while (iterator.hasNext()) {
            long timestamp = iterator.next().timestamp;
            if (timestamp < startTime || timestamp > currentEndTime) {
                iterator.remove();
            }
        }
        
        // A timed-out flow reports exactly its maximum duration.
        if (state == 6) {
            return maxDurationMs;
        }
        // Type 3 flows and flows with no events count the whole span from start to end.
        if (type == 3 || events.isEmpty()) {
            return currentEndTime - startTime;
        }
        
        // only the spans spent in state 2 count towards the duration
        long totalDuration = 0L;
        // Counting starts in state 2 unless the first event switches to 2. For example, start 0,
        // end 100, with events (20, 1) and (50, 2): the first event is not 2, so 0 to 20 counts,
        // 20 to 50 does not, and 50 to 100 counts, for a total of 70.
        int currentState = 2;
        if (((OrderedTimestamp) events.get(0)).sequence == 2) {
            currentState = 1;
        }
        long lastTimestamp = startTime;
        
        Iterator<OrderedTimestamp> eventIterator = events.iterator();
        while (true) {
            if (!eventIterator.hasNext()) {
                if (currentState == 2) {
                    return totalDuration + (currentEndTime - lastTimestamp);
                }
                return totalDuration;
            }
            
            OrderedTimestamp event = eventIterator.next();
            long eventTimestamp = event.timestamp;
            if (eventTimestamp < startTime) continue;
            if (eventTimestamp > currentEndTime) break;
            
            if (currentState == 2) {
                totalDuration += (eventTimestamp - lastTimestamp);
            }
            
            currentState = event.sequence;
            lastTimestamp = eventTimestamp;
        }
        
        if (currentState == 2) {
            return totalDuration + (currentEndTime - lastTimestamp);
        }
        return totalDuration;
    }
}
