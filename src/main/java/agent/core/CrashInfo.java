/*
 * An unchanging record of the previous run's crash, which the start-up task builds from saved
 * preferences and hands to the host's callback. copy makes a new Date from the same milliseconds,
 * so changing the copy's date leaves this record's date as it was.
 */
package agent.core;

import java.util.Date;

/** The last crash: the exception's name, its reason and when it happened. */
public final class CrashInfo {
    private final String name;
    private final String reason;
    private final Date date;

    public CrashInfo(String name, String reason, Date date) {
        this.name = name;
        this.reason = reason;
        this.date = date;
    }

    public CrashInfo copy() {
        return new CrashInfo(name, reason, date == null ? null : new Date(date.getTime()));
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public Date getDate() {
        return date;
    }
}
