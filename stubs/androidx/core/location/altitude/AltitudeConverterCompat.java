/* Stand-in for androidx.core:core-location-altitude, which Maven Central doesn't serve: the called member only,
   handing on to the platform's AltitudeConverter (API 34+). */
package androidx.core.location.altitude;

import android.content.Context;
import android.location.Location;
import android.location.altitude.AltitudeConverter;
import android.os.Build;

import java.io.IOException;

public final class AltitudeConverterCompat {
    private AltitudeConverterCompat() {
    }

    /** Adds the altitude above mean sea level to a location that has a WGS84 altitude. */
    public static void addMslAltitudeToLocation(Context context, Location location) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            throw new IOException("No geoid model below API 34");
        }
        new AltitudeConverter().addMslAltitudeToLocation(context, location);
    }
}
