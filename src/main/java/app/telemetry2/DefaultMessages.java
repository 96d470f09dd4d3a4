/*
 * Builds two fixed warning texts once, when the class loads, each starting with EventReporter's
 * simple class name and a colon.
 */
package app.telemetry2;

/**
 * Default message constants.
 */
public abstract class DefaultMessages {

    public static final String MISSING_ACCESS_TOKEN_MESSAGE;
    public static final String MISSING_PROXY_HOST_MESSAGE;

    static {
        String name = EventReporter.class.getSimpleName();
        MISSING_ACCESS_TOKEN_MESSAGE =
                name + ": Access Token not set, returning empty access token.";
        MISSING_PROXY_HOST_MESSAGE = 
                name + ": Event Proxy Endpoint Host not set, returning empty host.";
    }

}
