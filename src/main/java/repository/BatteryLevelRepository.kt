/*
 * Stores battery samples through one DAO of BatteryLevelDatabase, taken when the repository is
 * built: record inserts a sample, samples returns every row, and deleteOlderThan prunes rows by a
 * cutoff.
 */
package repository

import android.content.Context
import com.ws1.telemetrysdk.storage.database.battery.BatteryLevelDatabase
import model.BatteryLevelEntry

/** The stored battery samples. */
class BatteryLevelRepository(context: Context) {
    private val dao = BatteryLevelDatabase.getDatabase(context).batteryLevelDao()

    fun record(entry: BatteryLevelEntry) = dao.insert(entry)

    fun samples(): List<BatteryLevelEntry> = dao.getAll()

    fun deleteOlderThan(cutoff: Long): Int = dao.deleteOlderThan(cutoff)
}
