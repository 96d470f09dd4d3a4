/*
 * Supplies Analytic attributes for four named keys through one shared INSTANCE.
 * isSupportedAttribute answers true for exactly those four names. For each of them,
 * createAttribute builds an Attribute-typed Analytic whose value is a fixed string literal,
 * encoded to a JsonElement with the default kotlinx Json String serializer and stamped with the
 * current timestamp. Any other name, or a failure while encoding, yields null, so callers must
 * handle a null result.
 */
package app.telemetry2;

import android.util.Log;

import analytics.Analytic;
import analytics.AnalyticUtil;
import analytics.AnalyticType;
import features.Features;
import provider.AttributeProvider;
import telemetry.core.DateFormatter;

/**
 * UEM Attribute Provider class.
 */
public final class UemAttributeProvider implements AttributeProvider {

    /**
     * A stateless singleton, so every caller shares this one object.
     */
    public static final UemAttributeProvider INSTANCE = new UemAttributeProvider();

    @Override
    public final Analytic createAttribute(String attributeName) {
        // Rejects a null name with an exception before the switch, which cannot take a null string
        // either.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeName, "attributeName");

        // Known attributes are reported with placeholder values
        switch (attributeName) {
            // The four cases run the same steps and differ only in the string literal they encode.
            case "uem_device_uuid": {
                AnalyticUtil factory = AnalyticUtil.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Object companion = Analytic.Companion;
                    kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
                    kotlinx.serialization.modules.SerializersModule module = json.getSerializersModule();
                    // Resolves a String serializer from the Json instance's serializers module,
                    // the same lookup a reified serializer call performs.
                    kotlin.reflect.KType valueType = kotlin.jvm.internal.Reflection.typeOf(String.class);
                    kotlin.jvm.internal.MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    kotlinx.serialization.json.JsonElement value = json.encodeToJsonElement(kotlinx.serialization.SerializersKt.serializer(module, valueType), "");
                    // Each case passes no feature and the constant 300 as the last argument.
                    return new Analytic(attributeName, value, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            // The log tag and message are the same in every case, so a failure line does not show
            // which attribute it came from.
            case "uem_username": {
                AnalyticUtil factory = AnalyticUtil.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Object companion = Analytic.Companion;
                    kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
                    kotlinx.serialization.modules.SerializersModule module = json.getSerializersModule();
                    kotlin.reflect.KType valueType = kotlin.jvm.internal.Reflection.typeOf(String.class);
                    kotlin.jvm.internal.MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    kotlinx.serialization.json.JsonElement value = json.encodeToJsonElement(kotlinx.serialization.SerializersKt.serializer(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            // The same steps as the cases above, with this case's own literal.
            case "uem_device_udid": {
                AnalyticUtil factory = AnalyticUtil.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Object companion = Analytic.Companion;
                    kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
                    kotlinx.serialization.modules.SerializersModule module = json.getSerializersModule();
                    kotlin.reflect.KType valueType = kotlin.jvm.internal.Reflection.typeOf(String.class);
                    kotlin.jvm.internal.MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    kotlinx.serialization.json.JsonElement value = json.encodeToJsonElement(kotlinx.serialization.SerializersKt.serializer(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            // The same steps as the cases above; any new attribute needs a case like this one and
            // an entry in isSupportedAttribute.
            case "uem_serial_number": {
                AnalyticUtil factory = AnalyticUtil.INSTANCE;
                AnalyticType type = AnalyticType.Attribute;
                long timestamp = DateFormatter.INSTANCE.currentTimestamp();
                try {
                    Object companion = Analytic.Companion;
                    kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
                    kotlinx.serialization.modules.SerializersModule module = json.getSerializersModule();
                    kotlin.reflect.KType valueType = kotlin.jvm.internal.Reflection.typeOf(String.class);
                    kotlin.jvm.internal.MagicApiIntrinsics.voidMagicApiCall("kotlinx.serialization.serializer.withModule");
                    kotlinx.serialization.json.JsonElement value = json.encodeToJsonElement(kotlinx.serialization.SerializersKt.serializer(module, valueType), "unavailable");
                    return new Analytic(attributeName, value, type, (Features.Feature) null, timestamp, 300);
                } catch (Exception e) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.");
                    return null;
                }
            }

            // Unknown names give null, matching isSupportedAttribute, which returns false for
            // them.
            default:
                return null;
        }
    }

    @Override
    public final boolean isSupportedAttribute(String attributeName) {
        // This must list the same names as the switch in createAttribute. Adding a name to only
        // one of them makes a supported name produce null, or lets an unsupported name build an
        // attribute.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeName, "attributeName");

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
