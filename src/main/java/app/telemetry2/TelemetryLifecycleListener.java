/*
 * Reports SDK start and stop as breadcrumb user flows. When no exception is given, each callback
 * ends its "Started" or "Stopped" flow. When an exception is given, the callback fails the flow
 * instead, leaves an extra breadcrumb with the exception's message and logs the exception
 * verbosely. logBreadcrumb maps a BreadcrumbState onto begin, end or fail by its ordinal.
 */
package app.telemetry2;

import android.content.Context;

import agent.core.Breadcrumbs;
import lifecycle.LifecycleCallback;

public final class TelemetryLifecycleListener implements LifecycleCallback {
    public final Context context;
    public final AnalyticAttributeProvider telemetryDelegates;
    public final String startedBreadcrumb;
    public final String stoppedBreadcrumb;

    public TelemetryLifecycleListener(Context context, EventReporter telemetrySDKDataDelegate, EventReporter telemetrySDKAnalyticLoggingDelegate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(telemetrySDKDataDelegate, "telemetrySDKDataDelegate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(telemetrySDKAnalyticLoggingDelegate, "telemetrySDKAnalyticLoggingDelegate");
        this.context = context;
        this.telemetryDelegates = new AnalyticAttributeProvider(telemetrySDKDataDelegate, telemetrySDKAnalyticLoggingDelegate);
        this.startedBreadcrumb = "TelemetrySDK Started";
        this.stoppedBreadcrumb = "TelemetrySDK Stopped";
    }

    @Override
    public final void onStart(Exception exception) {
        if (exception != null) {
            String localizedMessage = exception.getLocalizedMessage();
            // A null localized message becomes an empty string, so the text still reads
            // "TelemetrySDK failed to start successfully. Exception message: " with nothing after
            // it.
            String str = "TelemetrySDK failed to start successfully. Exception message: " + (localizedMessage == null ? "" : localizedMessage);
            // The flow is marked failed before the descriptive breadcrumb is left, so the message
            // follows the closed flow.
            logBreadcrumb(this.startedBreadcrumb, BreadcrumbState.FAIL);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "breadcrumbText");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "breadcrumb");
            Breadcrumbs.leaveBreadcrumb(str);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            AppLogger.logVerboseException(exception);
            return;
        }
        // A null exception means the start succeeded, so the flow is closed with END.
        logBreadcrumb(this.startedBreadcrumb, BreadcrumbState.END);
    }

    @Override
    public final void onStop(Exception exception) {
        if (exception != null) {
            String localizedMessage = exception.getLocalizedMessage();
            String str = "TelemetrySDK failed to stop successfully. Exception message: " + (localizedMessage == null ? "" : localizedMessage);
            // Same order as in onStart: fail the flow first, then leave the message breadcrumb and
            // log the exception.
            logBreadcrumb(this.stoppedBreadcrumb, BreadcrumbState.FAIL);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "breadcrumbText");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "breadcrumb");
            Breadcrumbs.leaveBreadcrumb(str);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            AppLogger.logVerboseException(exception);
            return;
        }
        logBreadcrumb(this.stoppedBreadcrumb, BreadcrumbState.END);
    }

    public final void logBreadcrumb(String str, BreadcrumbState breadcrumbState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(breadcrumbState, "state");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(breadcrumbState, "state");
        // The branches depend on the declaration order of BreadcrumbState: ordinal 0 begins, 1
        // ends and 2 fails the flow. Reordering the enum constants changes which Breadcrumbs call
        // runs.
        int ordinal = breadcrumbState.ordinal();
        if (ordinal == 0) {
            Breadcrumbs.beginUserFlow(str);
            return;
        }
        if (ordinal == 1) {
            Breadcrumbs.endUserFlow(str);
        } else {
            if (ordinal == 2) {
                Breadcrumbs.failUserFlow(str);
                return;
            }
            // Any other ordinal throws, so a new state needs its own branch here.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
