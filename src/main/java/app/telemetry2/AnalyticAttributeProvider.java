/*
 * Answers named attribute requests with Analytic records built from SDK state. createAttribute
 * maps each of four known names to a value: the delegate's app key, whether the auth state is
 * UNAUTHENTICATED, the current access token text, or the delegate's event host. It encodes that
 * value as a JSON element with kotlinx.serialization's default Json and wraps it with the name,
 * the Attribute type and the current timestamp. isSupportedAttribute accepts the same four names,
 * so a caller can check a name before asking, and unknown names and encoding failures both yield
 * null.
 */
package app.telemetry2;

import android.util.Log;

import agent.core.Breadcrumbs;
import analytics.Analytic;
import analytics.AnalyticUtil;
import analytics.AnalyticType;
import features.Features;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MagicApiIntrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.modules.SerializersModule;
import provider.AttributeProvider;
import telemetry.core.DateFormatter;

/**
 * Access SDK specific data via keys
 */
public final class AnalyticAttributeProvider implements AttributeProvider {
    public final EventReporter telemetryDataDelegate;

    /**
     * Both delegates must be non-null. The data delegate is the source of the app key and the
     * event host.
     */
    public AnalyticAttributeProvider(EventReporter telemetrySDKDataDelegate, EventReporter telemetrySDKAnalyticLoggingDelegate) {
        Intrinsics.checkNotNullParameter(telemetrySDKDataDelegate, "telemetrySDKDataDelegate");
        Intrinsics.checkNotNullParameter(telemetrySDKAnalyticLoggingDelegate, "telemetrySDKAnalyticLoggingDelegate");
        this.telemetryDataDelegate = telemetrySDKDataDelegate;
    }

    /**
     * Get value for SDK specific data keys
     *
     * @param attributeName Name of the requested attribute
     * @return Analytic for the key, or null if it is unknown or could not be created
     */
    @Override
    public final Analytic createAttribute(String attributeName) {
        // Rejects a null name up front with the parameter name in the error, since the string
        // switch below cannot take null.
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        // Every case follows the same steps: read a value, stamp the current time, look up a
        // serializer for the value's static type in the default Json module, encode, then wrap.
        // Only the value's source and type differ between cases.
        switch (attributeName) {
            case "app_id": {
                AnalyticUtil analyticFactory = AnalyticUtil.INSTANCE;
                String analyticValue = telemetryDataDelegate.appKey;
                AnalyticType type = AnalyticType.Attribute;
                // The timestamp is taken before encoding, so it records when the value was read
                // rather than when the Analytic was built.
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Json json = Json.Default;
                    SerializersModule module = json.getSerializersModule();
                    // The serializer is chosen from the reflected Kotlin type, not from the
                    // runtime value. If this type and the value disagree, the failure surfaces as
                    // an exception that the catch below handles.
                    KType valueType = Reflection.typeOf(String.class);
                    MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    JsonElement element = json.encodeToJsonElement(SerializersKt.serializer(module, valueType), analyticValue);
                    return new Analytic(attributeName, element, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    // An encoding failure is logged and turned into null, the same result as an
                    // unknown name, so the return value alone cannot tell the two apart.
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }
            case "is_in_unauth_mode": {
                AnalyticUtil analyticFactory = AnalyticUtil.INSTANCE;
                // True only when the auth state is exactly UNAUTHENTICATED. Every other state,
                // CACHING included, gives false.
                Boolean analyticValue = AuthStateManager.getAuthState() == AuthState.UNAUTHENTICATED;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Json json = Json.Default;
                    SerializersModule module = json.getSerializersModule();
                    KType valueType = Reflection.typeOf(boolean.class);
                    MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    JsonElement element = json.encodeToJsonElement(SerializersKt.serializer(module, valueType), analyticValue);
                    return new Analytic(attributeName, element, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }
            case "access_JWT": {
                AnalyticUtil analyticFactory = AnalyticUtil.INSTANCE;
                // Reading the token has side effects: an expired token switches the auth state to
                // CACHING and comes back null, and a token past its refresh time triggers a new
                // token request.
                AccessToken token = AccessTokenHolder.getAccessToken();
                String analyticValue;
                if (token != null) {
                    analyticValue = token.token;
                } else {
                    // A missing token is logged as an error, but the attribute is still produced,
                    // holding an empty value in place of the token text.
                    AppLogger.logError(DefaultMessages.MISSING_ACCESS_TOKEN_MESSAGE);
                    analyticValue = "";
                }
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Json json = Json.Default;
                    SerializersModule module = json.getSerializersModule();
                    KType valueType = Reflection.typeOf(String.class);
                    MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    JsonElement element = json.encodeToJsonElement(SerializersKt.serializer(module, valueType), analyticValue);
                    return new Analytic(attributeName, element, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }
            case "event_proxy_host": {
                AnalyticUtil analyticFactory = AnalyticUtil.INSTANCE;
                // The host is read through the delegate's getter at request time, rather than from
                // a stored field as app_id is.
                String analyticValue = telemetryDataDelegate.getEventHost();
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Json json = Json.Default;
                    SerializersModule module = json.getSerializersModule();
                    KType valueType = Reflection.typeOf(String.class);
                    MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    JsonElement element = json.encodeToJsonElement(SerializersKt.serializer(module, valueType), analyticValue);
                    return new Analytic(attributeName, element, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }
            default:{
                // Unknown names leave a breadcrumb instead of a log entry and produce no Analytic.
                String errorLog = "Unknown attribute: " + attributeName + " to fetch.";
                Breadcrumbs.leaveBreadcrumb(errorLog);
                return null;
            }
        }
    }

    /**
     * Must accept exactly the names handled in createAttribute. A name added to only one of the
     * two switches would be rejected here or answered with null there.
     */
    @Override
    public final boolean isSupportedAttribute(String attributeName) {
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        switch (attributeName) {
            case "app_id":
            case "is_in_unauth_mode":
            case "access_JWT":
            case "event_proxy_host": {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
