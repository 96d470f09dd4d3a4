/*
 * Keeps each event as a file in one app storage directory, with the serializer doing the encoding.
 * Listing, adding and removing share the instance lock, while the listeners have a lock of their
 * own. Adding evicts the first file in name order once the count reaches capacity, then writes the
 * new file. Only after the write succeeds does it tell every listener to schedule a send. Reading
 * deletes any file the serializer cannot read.
 */
package app.telemetry2;

import android.app.Application;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * An event store on disk: one file per event, named by its id, written and read by the serializer. When full, the
 * oldest file goes; listeners are told of each new event, as EventCache tells them.
 */
public final class PersistentEventQueue implements EventQueue {
    private final StorageDirectory storage;
    private final EventSerializer serializer;
    private final int capacity;
    /**
     * Guarded by this list's own monitor, separate from the queue's, so listeners are notified
     * without holding the file lock.
     */
    private final LinkedList<TelemetryReporter> listeners = new LinkedList<>();

    public PersistentEventQueue(Application application, String dirName, EventSerializer serializer, int capacity) {
        this.storage = new StorageDirectory(application, dirName);
        this.serializer = serializer;
        this.capacity = capacity;
    }

    private synchronized File[] files() {
        File[] files = storage.getDirectory().listFiles();
        if (files == null) {
            return new File[0];
        }
        // Sorting by name puts the eviction candidate at index 0. This follows the identifiers, so
        // it matches creation order only if the identifiers sort that way.
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    /** An empty queue of the same kind and size in another folder. */
    public PersistentEventQueue sibling(Application application, String dirName) {
        return new PersistentEventQueue(application, dirName, serializer, capacity);
    }

    @Override
    public synchronized List<Identifiable> getEvents() {
        List<Identifiable> events = new LinkedList<>();
        for (File file : files()) {
            try {
                events.add(serializer.read(file));
            } catch (IOException e) {
                AppLogger.logError("Dropping unreadable event file " + file.getName());
                // The unreadable file is deleted so it is not retried on every later read.
                file.delete();
            }
        }
        return events;
    }

    @Override
    public List<Identifiable> getPendingEvents() {
        return getEvents();
    }

    @Override
    public synchronized boolean hasEvents() {
        return files().length > 0;
    }

    @Override
    public void addListener(TelemetryReporter listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean addEvent(Identifiable event) {
        synchronized (this) {
            File[] files = files();
            if (files.length >= capacity) {
                // One file is removed per add, which keeps the count from growing past capacity
                // once it is reached.
                files[0].delete();
            }
            // The identifier is the file name, so an event with an identifier already on disk
            // overwrites that file.
            File file = new File(storage.getDirectory(), event.getIdentifier());
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                serializer.write(event, out);
            } catch (IOException e) {
                AppLogger.logError("Could not store event " + event.getIdentifier());
                // A failed write removes the partial file and returns false without notifying any
                // listener.
                file.delete();
                return false;
            }
        }
        // Each listener's hasPendingData flag is set and then scheduleSend is called, outside the
        // queue lock.
        synchronized (listeners) {
            for (TelemetryReporter listener : listeners) {
                listener.hasPendingData = true;
                listener.scheduleSend();
            }
        }
        return true;
    }

    @Override
    public synchronized void removeEvents(List<Identifiable> events) {
        for (Identifiable event : events) {
            removeEvent(event.getIdentifier());
        }
    }

    @Override
    public synchronized void removeEvent(String sequenceNumber) {
        // Deleting a name that has no file has no effect, so removing the same event twice does
        // nothing more.
        new File(storage.getDirectory(), sequenceNumber).delete();
    }
}
