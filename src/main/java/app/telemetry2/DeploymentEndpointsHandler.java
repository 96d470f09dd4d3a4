/*
 * Applies a deployment lookup response to the shared Endpoints object and ConfigStore. onResponse
 * parses the body, hands it to applyEndpoints, then stores the refresh interval. applyEndpoints
 * sets the events URL first and the auth URL second, and calls throttleAuth whenever a step is
 * missing or invalid. throttleAuth disables auth and clears its endpoint. An empty response and
 * throttleAuth both hard-fail the tenant when TenantPolicy allows it.
 */
package app.telemetry2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeploymentEndpointsHandler implements ResponseCallback {
    public final BreadcrumbRecorder tenant;
    public final Endpoints endpoints;
    public final ConfigStore config;

    public DeploymentEndpointsHandler(ConfigStore config, Endpoints endpoints, BreadcrumbRecorder tenant) {
        this.config = config;
        this.endpoints = endpoints;
        this.tenant = tenant;
    }

    @Override
    public final void onResponse(@NotNull ResponseResult response) {
        // A null body is a failed lookup: nothing is stored, and only the hard-fail policy decides
        // whether the tenant fails.
        if (response.body == null) {
            if (TenantPolicy.isHardFailEnabled(tenant.context.getApplicationContext())) {
                AppLogger.logVerbose("Failed Deployment Lookup triggering Tenant hard fail.");
                tenant.hardFail();
            }

            return;
        }

        try {
            // If the body is not JSON, the JSONException skips both endpoints and the interval,
            // and only the logging below runs.
            JSONObject deploymentJson = new JSONObject(new String(response.body));
            applyEndpoints(deploymentJson);

            // 24 hours is stored first so it stays if refresh_interval_seconds is absent; for
            // example, a value of 3600 then replaces it with 3600000 ms.
            config.set(ConfigStore.REFRESH_INTERVAL_MS, 86400000L);

            long recheckMillis = deploymentJson.getLong("refresh_interval_seconds") * 1000;

            config.set(ConfigStore.REFRESH_INTERVAL_MS, recheckMillis);
        } catch (JSONException parseException) {
            // a malformed response is ignored
        }

        AppLogger.logVerbose("deployment's eventproxy: " + config.getPreferences().getString("reporter.dh.deployment.endpoint.events", ""));
        AppLogger.logVerbose("deployment's auth: " + config.getPreferences().getString("reporter.dh.deployment.endpoint.auth", ""));
    }

    public final void throttleAuth() {
        config.set(ConfigStore.AUTH_ENABLED, false);
        config.set(ConfigStore.AUTH_ENDPOINT, "");

        try {
            Endpoints endpoints = this.endpoints;
            // getClass only forces a NullPointerException if endpoints is null.
            endpoints.getClass();
            try {
                // authUrl gets whatever parseUrl returns for null, or null if it throws; the
                // exception is swallowed either way.
                endpoints.authUrl = Endpoints.parseUrl(null);
            } catch (AgentException e) {
                endpoints.authUrl = null;
                throw e;
            }
        } catch (AgentException setAuthError) {
            // the auth endpoint stays cleared
        }

        if (TenantPolicy.isHardFailEnabled(tenant.context.getApplicationContext())) {
            AppLogger.logVerbose("Failed Deployment Lookup triggering Tenant hard fail.");
            tenant.hardFail();
        }
    }

    public final void applyEndpoints(JSONObject responseData) {
        JSONObject deploymentsData;
        try {
            deploymentsData = responseData.getJSONObject("data");
        } catch (JSONException jsonError) {
            AppLogger.logDebug("no deployment endpoints");
            // Without a data object nothing is applied and auth is throttled.
            throttleAuth();
            return;
        }

        try {
            // The events URL must parse before it is stored in config; a failure clears eventsUrl,
            // throttles auth and skips the auth step.
            final String eventsUrl = deploymentsData.getJSONObject("endpoints").getString("eventproxy");
            Endpoints endpoints = this.endpoints;
            endpoints.getClass();
            try {
                endpoints.eventsUrl = Endpoints.parseUrl(eventsUrl);
            } catch (AgentException e) {
                endpoints.eventsUrl = null;
                throw e;
            }
            config.set(ConfigStore.EVENTS_ENDPOINT, eventsUrl);
        } catch (JSONException jsonError) {
            // No events endpoint
            throttleAuth();
            return;
        } catch (AgentException endpointError) {
            AppLogger.logDebug("invalid events endpoint: " + endpointError.getMessage());
            throttleAuth();
            return;
        }

        try {
            final String authUrl = deploymentsData.getJSONObject("urls")
            .getString("uem_token_exchange");
            Endpoints endpoints = this.endpoints;
            endpoints.getClass();
            try {
                endpoints.authUrl = Endpoints.parseUrl(authUrl);
            } catch (AgentException e) {
                endpoints.authUrl = null;
                throw e;
            }

            // Auth is enabled only after a parseable token-exchange URL is set on both Endpoints
            // and config.
            config.set(ConfigStore.AUTH_ENDPOINT, authUrl);
            config.set(ConfigStore.AUTH_ENABLED, true);
        } catch (JSONException jsonError) {
            AppLogger.logDebug("throttling auth due to missing deployment auth endpoint");
            throttleAuth();
        } catch (AgentException endpointError) {
            AppLogger.logDebug("throttling auth due to invalid auth endpoint: " + endpointError.getMessage());
            throttleAuth();
        }
    }
}
