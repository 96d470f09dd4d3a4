package app.telemetry.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Utility class for managing internal storage and shared preferences for telemetry data.
 */
object TelemetryStorage {

    /**
     * Checks if the database exists at the specified name in the application's
     * database directory.
     *
     * @param context The application context.
     * @param dbName  The name of the database file.
     * @return True if the database exists, false otherwise.
     */
    fun databaseExists(context: Context, dbName: String): Boolean {
        // Only checks that the file is present; the database is not opened or validated.
        return context.getDatabasePath(dbName).exists()
    }

    /**
     * Retrieves the internal storage path of the application.
     *
     * @param context The application context.
     * @return The absolute path to the internal storage directory.
     */
    fun getInternalStoragePath(context: Context): String {
        // Fail if the path is null or blank.
        return context.filesDir.absolutePath.let { path ->
            if (!path.isNullOrBlank()) {
                path
            } else {
                // A plain Exception is thrown, so callers must catch Exception rather than a
                // narrower type.
                throw Exception("Path to internal storage could not be obtained.")
            }
        }
    }

    /**
     * Gets the SharedPreferences instance where telemetry data is saved.
     *
     * @param context The application context.
     * @return The SharedPreferences instance or null if an error occurs.
     */
    @Synchronized
    fun getTelemetryPreferences(context: Context): SharedPreferences? {
        // Any failure is logged and turned into null, so every caller has to handle a null result.
        return try {
            // Readers and writers of telemetry data must use this same file name and mode to see
            // the same values.
            context.getSharedPreferences("tsdk_sharedpref", Context.MODE_PRIVATE)
        } catch (exception: Exception) {
            Log.e("TelemetrySDK", "Exception Creating ESP Instance.")
            null
        }
    }
}
