/*
 * Room access to battery_level: inserts single entries, reads them all oldest first, and prunes by
 * timestamp.
 */
package app.battery.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import model.BatteryLevelEntry

@Dao
interface BatteryLevelDao {
    @Insert
    fun insert(entry: BatteryLevelEntry)

    @Query("SELECT * FROM battery_level ORDER BY timestamp")
    fun getAll(): List<BatteryLevelEntry>

    /**
     * Returns how many rows were deleted; a row stamped exactly at the cutoff stays.
     */
    @Query("DELETE FROM battery_level WHERE timestamp < :cutoff")
    fun deleteOlderThan(cutoff: Long): Int
}
