package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One battery sample: level in percent, epoch milliseconds, and whether power was plugged in. */
@Entity(tableName = "battery_level")
data class BatteryLevelEntry(
    val level: Float,
    val timestamp: Long,
    val isPluggedIn: Boolean,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
