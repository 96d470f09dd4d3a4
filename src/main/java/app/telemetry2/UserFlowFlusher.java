/*
 * Ends user flows that have run too long and sends them. run scans the tracker's active flows
 * under a lock and removes each one whose duration has reached its maxDurationMs. It ends each
 * such flow with state 6 and queues sendUserFlow on the scheduler. sendUserFlow is gated by
 * data.dh.userflow.enabled. It reports enabled flows through the app load manager, and stores a
 * generic event when the flow is disabled or tenant user flows are not fully on.
 */
package app.telemetry2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UserFlowFlusher implements Runnable {
    public final UserFlowManager tracker;

    public UserFlowFlusher(UserFlowManager manager) {
        tracker = manager;
    }

    public final void sendUserFlow(UserFlow userFlow) {
        boolean userflowEnabled = tracker.configStore.getPreferences().getBoolean("data.dh.userflow.enabled", true);
        if (userflowEnabled) {
            UserFlowRecordBuilder builder = new UserFlowRecordBuilder();
            builder.telemetryContext = tracker.sessionData;
            builder.userSession = tracker.configStore;
            builder.userFlowState = userFlow;
            boolean isTenant = tracker.configStore.getPreferences().getBoolean("data.tenant.mode.enabled", true);
            boolean tenantUserflowEnabled = tracker.configStore.getPreferences().getBoolean("data.tenant.userflow.enabled", false);
            boolean isEnabled = userFlow.enabled;
            float rate = tracker.configStore.getPreferences().getFloat("data.dh.userflow.rate", 1.0f);
            // With the defaults (tenant mode on, tenant user flows off), an enabled flow is both
            // reported here and persisted below.
            if (isEnabled) {
                tracker.appLoadManager.reportUserFlow(builder, isTenant, tenantUserflowEnabled, rate);
            }
            if (!isEnabled || !isTenant || !tenantUserflowEnabled) {
                // The generic event carries the stored rate, which is 1.0 when none is set.
                UserFlowEvent2 event = builder.buildUserFlow();
                event.rate = rate;
                tracker.sender.addEvent(event);
                AppLogger.logVerbose("persisted: timedout generic userflow: \"" + event.sessionId + "\", " + event.timestamp);
            }
        }
    }

    @Override
    public final void run() {
        HashMap<String, UserFlow> trimmedUserFlows = new HashMap<>();
        synchronized (tracker.activeUserflows) {
            Iterator<Map.Entry<String, UserFlow>> iterator = tracker.activeUserflows.entrySet().iterator();
            // The nested loops act as one loop over the iterator; the only exit is the return once
            // it is exhausted.
            while (true) {
                while (true) {

                    while (true) {
                        if (!iterator.hasNext()) {
                            // Removal waits until iteration ends, so the map is not changed while
                            // its iterator is in use.
                            for (Map.Entry<String, UserFlow> userFlow : trimmedUserFlows.entrySet()) {
                                final String flowRequestId = userFlow.getKey();
                                final UserFlow flowData = userFlow.getValue();
                                tracker.activeUserflows.remove(flowRequestId);
                                AgentLog2 api = AgentHolder.instance.log;
                                flowData.endWithState(6, System.currentTimeMillis());
                                // Only the send is queued here; it runs on the scheduler.
                                tracker.scheduler.submit(() -> sendUserFlow(flowData));
                            }
                            return;
                        }

                        Map.Entry activeUserFlow = iterator.next();
                        final String requestId = (String) activeUserFlow.getKey();
                        final UserFlow userFlow = (UserFlow) activeUserFlow.getValue();
                        long duration = userFlow.computeDurationMs();
                        // Because the test is >=, a flow with maxDurationMs 60000 is ended once
                        // its duration reaches exactly 60000.
                        if (duration >= userFlow.maxDurationMs) {
                            trimmedUserFlows.put(requestId, userFlow);
                        }
                    }
                }
            }
        }
    }
}
