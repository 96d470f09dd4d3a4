/*
 * Receives the result of a request; DeploymentEndpointsHandler implements it.
 */
package app.telemetry2;

import org.jetbrains.annotations.NotNull;

public interface ResponseCallback {
    void onResponse(@NotNull ResponseResult responseResult);
}
