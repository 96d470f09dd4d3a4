/*
 * Converts a UserFlow into a UserFlowEvent2 for reporting. It collects a fresh device snapshot
 * through a DeviceInfoCollector built from the same context and settings, maps the flow's type and
 * state through EventTypeCodec, and copies the times, description and id. telemetryContext and
 * userFlowState must be set before buildUserFlow is called; sessionId and forceSend are passed
 * through unchanged.
 */
package app.telemetry2;

import java.util.UUID;

public final class UserFlowRecordBuilder {
    public ReporterContext telemetryContext;
    public SettingsProvider userSession;
    public UserFlow userFlowState;
    public UUID sessionId = null;
    public boolean forceSend = false;

    public UserFlowEvent2 buildUserFlow() {
        DeviceInfoCollector dataCollector = new DeviceInfoCollector();
        dataCollector.contextHolder = this.telemetryContext;
        dataCollector.userStore = this.userSession;
        ClientState clientState = dataCollector.collectDeviceInfo();

        // A raw type of 0 maps to 0. Other types are encoded first: encoded 0 becomes 1 and
        // encoded 2 becomes 3, and any other code is logged and throws IllegalArgumentException.
        int flowType = 1;
        switch (userFlowState.type) {
            case 0:
                flowType = 0;
                break;
            default:
                switch (EventTypeCodec.encode(userFlowState.type)) {
                    case 0:
                        flowType = 1;
                        break;
                    case 2:
                        flowType = 3;
                        break;
                    default:
                        String errorMsg = "unused userflow type: "
                                + EventTypeCodec.encode(userFlowState.type);
                        AppLogger.logDebug(errorMsg);
                        throw new IllegalArgumentException(errorMsg);
                }
        }

        String flowName = userFlowState.name;
        int flowState = 3;
        // A raw state of 0 maps to 0. Otherwise the encoded states 2, 4, 5, 6 and 7 become 3, 5,
        // 6, 7 and 8, and any other code is logged and throws IllegalArgumentException.
        switch (userFlowState.state) {
            case 0:
                flowState = 0;
                break;
            default:
                switch (EventTypeCodec.encode(userFlowState.state)) {
                    case 2:
                        flowState = 3;
                        break;
                    case 4:
                        flowState = 5;
                        break;
                    case 5:
                        flowState = 6;
                        break;
                    case 6:
                        flowState = 7;
                        break;
                    case 7:
                        flowState = 8;
                        break;
                    default:
                        String errorMsg = "unused userflow state: "
                                + EventTypeCodec.encode(userFlowState.state);
                        AppLogger.logDebug(errorMsg);
                        throw new IllegalArgumentException(errorMsg);
                }
        }

        long createdTime = userFlowState.startTime;
        // This is the flow's endTime, which is still -1 when the flow has not ended.
        long timestamp = userFlowState.endTime;
        long maxDurationMs = userFlowState.maxDurationMs;
        String description = userFlowState.description;
        UUID uuid = userFlowState.userFlowId;
        // A random id is generated only when the flow has none.
        UUID eventUuid = (uuid != null) ? uuid : UUID.randomUUID();
        // computeDurationMs can reorder and prune the flow's events as a side effect, and for an
        // unended flow it measures up to the current time.
        long sessionClock = userFlowState.computeDurationMs();
        int sequenceNumber = userFlowState.sequenceNumber;
        // A sequence number of -1 means none and is sent as null.
        Integer sequence = (sequenceNumber != -1) ? Integer.valueOf(sequenceNumber) : null;

        return new UserFlowEvent2(
                clientState,
                flowType,
                flowName,
                flowState,
                createdTime,
                timestamp,
                maxDurationMs,
                Long.valueOf(sessionClock),
                sequence,
                sessionId,
                forceSend,
                description,
                eventUuid
        );
    }
}
