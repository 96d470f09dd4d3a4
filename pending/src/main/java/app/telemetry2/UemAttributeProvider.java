package app.telemetry2;

import android.util.Log;

import analytics.Analytic;
import analytics.AnalyticFactory;
import analytics.AnalyticType;
import analyticsmodel.AnalyticModel;
import attributes.AttributeProvider;
import timing.TimeSource;

/**
 * UEM Attribute Provider class.
 */
public final class UemAttributeProvider implements AttributeProvider {

    /**
     * Shared instance; the class keeps no state.
     */
    public static final UemAttributeProvider INSTANCE = new UemAttributeProvider();

    @Override
    public final Analytic getAttribute(String attributeName) {
        i6.s_2.f(attributeName, "attributeName");

        // Known attributes are reported with placeholder values
        switch (attributeName) {
            // Unlike the other three cases, this one encodes an empty string rather than
            // "unavailable".
            case "uem_device_uuid": {
                AnalyticFactory factory = AnalyticFactory.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                // The timestamp is taken before encoding, so it marks the request time even if
                // encoding fails.
                long timestamp = TimeSource.INSTANCE.now();
                try {
                    Object companion = Analytic.Companion;
                    U7.b_2 json = U7.b_2.d;
                    W7.d_2 module = json.a();
                    p6.n_2 valueType = i6.L_2.i(String.class);
                    i6.w_2.a("kotlinx.serialization.serializer.withModule");
                    U7.i_2 value = json.d(P7.u_2.c(module, valueType), "");
                    return new Analytic(attributeName, value, type, (AnalyticModel.Extra) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            // The four cases differ only in the encoded value; adding an attribute means a new
            // case here and in isKnownAttribute.
            case "uem_username": {
                AnalyticFactory factory = AnalyticFactory.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = TimeSource.INSTANCE.now();
                try {
                    Object companion = Analytic.Companion;
                    U7.b_2 json = U7.b_2.d;
                    W7.d_2 module = json.a();
                    p6.n_2 valueType = i6.L_2.i(String.class);
                    i6.w_2.a("kotlinx.serialization.serializer.withModule");
                    U7.i_2 value = json.d(P7.u_2.c(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (AnalyticModel.Extra) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            case "uem_device_udid": {
                AnalyticFactory factory = AnalyticFactory.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = TimeSource.INSTANCE.now();
                try {
                    Object companion = Analytic.Companion;
                    U7.b_2 json = U7.b_2.d;
                    W7.d_2 module = json.a();
                    p6.n_2 valueType = i6.L_2.i(String.class);
                    i6.w_2.a("kotlinx.serialization.serializer.withModule");
                    U7.i_2 value = json.d(P7.u_2.c(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (AnalyticModel.Extra) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            case "uem_serial_number": {
                AnalyticFactory factory = AnalyticFactory.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = TimeSource.INSTANCE.now();
                try {
                    Object companion = Analytic.Companion;
                    U7.b_2 json = U7.b_2.d;
                    W7.d_2 module = json.a();
                    p6.n_2 valueType = i6.L_2.i(String.class);
                    i6.w_2.a("kotlinx.serialization.serializer.withModule");
                    U7.i_2 value = json.d(P7.u_2.c(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (AnalyticModel.Extra) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            default:
                // Names not listed return null without logging.
                return null;
        }
    }

    @Override
    public final boolean isKnownAttribute(String attributeName) {
        i6.s_2.f(attributeName, "attributeName");

        // Must list exactly the names getAttribute handles; otherwise a known name could yield
        // null or a handled name be reported unknown.
        switch (attributeName) {
            case "uem_device_uuid":
            case "uem_username":
            case "uem_device_udid":
            case "uem_serial_number":
                return true;
            default:
                return false;
        }
    }
}
