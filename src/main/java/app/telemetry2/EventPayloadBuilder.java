/*
 * Supplies the shared pieces of event upload payloads: static helpers copy thread, app, device, OS
 * and carrier data from an event into flat HashMaps, keeping optional values only when they pass
 * range or blank checks. Subclasses provide the event-specific and device field maps, and
 * buildRequest merges them per event into EventRecords inside one EventBatchBuilder carrying the
 * caller's URL and headers. Later merges overwrite earlier keys with the same name.
 */
package app.telemetry2;

import java.math.BigInteger;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * This class prepares an HTTP payload for event reporters.
 */
public abstract class EventPayloadBuilder extends ReportRequestBase {

    public EventPayloadBuilder(ReporterContext context) {
        super(context);
    }

    /**
     * Keys each thread's data by its two-digit position: the eighth thread (i = 7) gives
     * thread_07_name, thread_07_id, thread_07_state and, when it has stack lines,
     * thread_07_stacktrace_txt.
     */
    public static HashMap buildThreadInfo(List threads) {
        final HashMap out = new HashMap();
        int i = 0;
        for (GenericThreadInfo thread : (List<GenericThreadInfo>) threads) {
            String threadPrefix;
            if (i >= 0 && i <= 9) {
                threadPrefix = "thread_0" + i;
            } else if (10 <= i && i <= 99) {
                threadPrefix = "thread_" + i;
            } else {
                AppLogger.logDebug("thread index out of bounds: " + i);
                continue;
            }
            out.put(threadPrefix + "_name", thread.name);
            out.put(threadPrefix + "_id", thread.id);
            out.put(threadPrefix + "_state", thread.state);
            if (thread.stackTraceList != null) {
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                for (Object o : thread.stackTraceList) {
                    String line = (String) o;
                    if (!first) {
                        builder.append("\n");
                    } else {
                        first = false;
                    }
                    builder.append(line);
                }
                String stackTrace = builder.toString();
                // The lines are joined with newlines and no trailing one, and the value is stored
                // as a StringBuilder rather than a String.
                out.put(threadPrefix + "_stacktrace_txt", new StringBuilder(stackTrace));
            }
            // i counts threads already written, so the loop stops after 50 and positions run from
            // 00 to 49; later threads are dropped.
            if (++i >= 50) {
                AppLogger.logDebug("exceeded max num of threads; truncating thread info");
                break;
            }
        }
        return out;
    }

    /**
     * The versions in a comma-separated protocol list, each trimmed, so "1.2.0, 2.3.0" holds
     * "2.3.0".
     */
    protected static HashSet<String> protocolVersions(String list) {
        return new HashSet<>(Arrays.asList(list.trim().split("\\s*,\\s*")));
    }

    /**
     * Identity fields are copied even when null, but user_name and app_config_app_name are added
     * only when non-blank.
     */
    public static void putAppInfo(HashMap out, BaseEvent event) {
        out.put("app_id", event.clientState.appId);
        out.put("app_version", event.clientState.appVersion);
        out.put("app_version_code", event.clientState.appVersionCode);
        // deviceUuid must be a valid UUID string; otherwise UUID.fromString throws and none of the
        // fields after it are added.
        out.put("device_uuid", UUID.fromString(event.clientState.deviceUuid));
        out.put("device_model", event.clientState.deviceModel);
        out.put("library_version", event.clientState.libraryVersion);
        out.put("platform", "android");
        out.put("system_name", event.clientState.systemName);
        out.put("system_version", event.clientState.systemVersion);
        String field = event.clientState.username;
        if (!StringUtils.isBlank(field)) {
            out.put("user_name", field);
        }
        field = event.clientState.appName;
        if (!StringUtils.isBlank(field)) {
            out.put("app_config_app_name", field);
        }
    }

    /**
     * Battery level is kept only within 0 to 1 and memory values only when non-negative; the four
     * storage sizes arrive as strings and go through putLongField.
     */
    public static void putDeviceInfo(HashMap out, AbstractEvent event) {
        Float dataF = event.clientState.batteryLevel;
        if (dataF != null && dataF >= 0 && dataF <= 1) {
            out.put("battery_level", dataF);
        }
        Long dataL = event.clientState.memTotal;
        if (dataL != null && dataL >= 0) {
            out.put("memory_total", dataL);
        }
        dataL = event.clientState.memUsage;
        if (dataL != null && dataL >= 0) {
            out.put("memory_usage", dataL);
        }
        String fieldKey = "disk_space_total";
        putLongField(out, event.clientState.diskSpaceTotal, fieldKey);
        fieldKey = "disk_space_free";
        putLongField(out, event.clientState.diskSpaceFree, fieldKey);
        fieldKey = "sd_space_total";
        putLongField(out, event.clientState.sdSpaceTotal, fieldKey);
        fieldKey = "sd_space_free";
        putLongField(out, event.clientState.sdSpaceFree, fieldKey);
    }

    /**
     * Adds the value only when it is a whole number that fits a long: "1024" stores 1024L, "12.5"
     * or "abc" throw NumberFormatException and are skipped, and "9223372036854775808" fails the
     * range check.
     */
    public static void putLongField(HashMap out, String fieldValue, String fieldKey) {
        if (!StringUtils.isBlank(fieldValue)) {
            try {
                BigInteger bigInteger = new BigInteger(fieldValue);
                Long longInteger = bigInteger.longValue();
                // longValue keeps only the low 64 bits, so converting back and comparing detects
                // values that did not fit.
                if (bigInteger.equals(BigInteger.valueOf(longInteger))) {
                    out.put(fieldKey, longInteger);
                }
            } catch (NumberFormatException e) {
                // this is ok
            }
        }
    }

    public static void putOsInfo(HashMap out, BaseEvent event) {
        Integer dataI;
        Float dataF;
        // Activities are joined with bare commas, e.g. [Main, Settings] becomes "Main,Settings"; a
        // null or empty list adds no key.
        List data = event.clientState.activities;
        if (data != null && data.size() > 0) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (Object o : data) {
                String activity = (String) o;
                if (!first) {
                    builder.append(",");
                } else {
                    first = false;
                }
                builder.append(activity);
            }
            out.put("activities", builder.toString());
        }
        String field = event.clientState.arch;
        if (!StringUtils.isBlank(field)) {
            out.put("arch", field);
        }
        dataI = event.clientState.orientation;
        // Orientation is kept only for values 0 to 3, while the dpi values are added whenever they
        // are non-null.
        if (dataI != null && dataI >= 0 && dataI <= 3) {
            out.put("orientation", dataI);
        }
        dataF = event.clientState.dpi;
        if (dataF != null) {
            out.put("dpi", dataF);
        }
        dataF = event.clientState.xdpi;
        if (dataF != null) {
            out.put("xdpi", dataF);
        }
        dataF = event.clientState.ydpi;
        if (dataF != null) {
            out.put("ydpi", dataF);
        }
    }

    public static HashMap buildCarrierInfo(BaseEvent event) {
        HashMap out = new HashMap();
        // All four carrier fields are copied even when null.
        out.put("carrier", event.clientState.carrier);
        out.put("mcc", event.clientState.mcc);
        out.put("mnc", event.clientState.mnc);
        out.put("locale", event.clientState.locale);
        return out;
    }

    public abstract HashMap buildEventFields(BaseEvent event);

    public abstract HashMap buildDeviceFields(BaseEvent event);

    /**
     * Each event gets a fresh map filled in order: subclass event fields, protocol_version from
     * flowFilterName, subclass device fields, then carrier fields, so a later map wins on a shared
     * key; EventRecord then writes event_type, event_timestamp and event_id over the top.
     */
    public final EventBatchBuilder buildRequest(
            URL url, HashMap headers, List events, String flowFilterName, String eventType) {

        EventBatchBuilder reqBuilder = new EventBatchBuilder();
        reqBuilder.url = url;
        reqBuilder.headers.putAll(headers);
        Long timestamp;
        Date timestampDate;
        UUID eventUuid;
        HashMap eventFields;
        for (Object evtObject : events) {
            // Every element must be a BaseEvent or the cast throws ClassCastException.
            BaseEvent evt = (BaseEvent) evtObject;
            timestamp = evt.timestamp;
            timestampDate = new Date(timestamp);
            eventUuid = evt.eventId;
            eventFields = new HashMap();
            eventFields.putAll(buildEventFields(evt));
            eventFields.put("protocol_version", flowFilterName);
            eventFields.putAll(this.buildDeviceFields(evt));
            eventFields.putAll(buildCarrierInfo(evt));
            reqBuilder.events.add(new EventRecord(eventType, timestampDate, eventUuid, eventFields));
        }
        return reqBuilder;
    }

}
