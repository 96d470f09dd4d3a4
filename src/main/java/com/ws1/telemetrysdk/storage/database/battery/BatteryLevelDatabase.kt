/*
 * Room database with a single table of battery level entries, shared through one lazily built
 * instance. getDatabase checks and builds inside one lock, so concurrent first calls cannot create
 * two databases.
 */
package com.ws1.telemetrysdk.storage.database.battery

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.battery.data.BatteryLevelDao
import model.BatteryLevelEntry

@Database(entities = [BatteryLevelEntry::class], version = 1, exportSchema = false)
internal abstract class BatteryLevelDatabase : RoomDatabase() {
    abstract fun batteryLevelDao(): BatteryLevelDao

    companion object {

        @Volatile
        private var INSTANCE: BatteryLevelDatabase? = null

        fun getDatabase(context: Context): BatteryLevelDatabase {
            synchronized(this) {
                val tmpInstance = INSTANCE
                if (tmpInstance != null) {
                    return tmpInstance
                }
                // Using the application context keeps the long-lived instance from holding an
                // Activity.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        BatteryLevelDatabase::class.java,
                        "BatteryLevelDatabase"
                ).build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
