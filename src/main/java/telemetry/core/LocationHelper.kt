/*
 * Reads location quality fields and fills in altitude above mean sea level on demand. Both
 * altitude getters first run addMslAltitude, which converts the location's existing altitude in
 * place, and then read the MSL fields. Because of this they can be called in any order, and repeat
 * calls skip the conversion.
 */
package telemetry.core

import android.Manifest
import android.content.Context
import android.location.Location
import android.util.Log
import androidx.core.location.LocationCompat
import androidx.core.location.altitude.AltitudeConverterCompat

object LocationHelper {
    private val TAG = LocationHelper::class.java.simpleName

    /**
     * Either fine or coarse access is enough.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return PermissionsUtil.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PermissionsUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun getAccuracy(location: Location): Double? {
        return if (location.hasAccuracy()) {
            location.accuracy.toDouble()
        } else null
    }

    /**
     * Enriches the location with its MSL altitude unless it already has one.
     * Failures are only logged.
    */
    @Synchronized
    fun addMslAltitude(context: Context, location: Location) {
        // Skips locations that already carry an MSL altitude or that have no altitude to convert
        // from.
        if (LocationCompat.hasMslAltitude(location) || !location.hasAltitude()) {
            return
        }
        try {
            AltitudeConverterCompat.addMslAltitudeToLocation(context, location)
        } catch (ex: Exception) {
            Log.e(TAG, "Failed to add MSL altitude to location.")
        }
    }

    fun getAltitude(context: Context, location: Location): Double? {
        addMslAltitude(context, location)
        return if (LocationCompat.hasMslAltitude(location)) LocationCompat.getMslAltitudeMeters(location) else null
    }

    fun getVerticalAccuracy(context: Context, location: Location): Double? {
        addMslAltitude(context, location)
        // Null when the conversion did not run, failed, or left no MSL accuracy.
        return if (LocationCompat.hasMslAltitudeAccuracy(location)) LocationCompat.getMslAltitudeAccuracyMeters(location).toDouble() else null
    }
}
