/*
 * A coroutine WorkManager worker that samples the battery charge from the sticky battery-changed
 * broadcast. It stores the charge, a timestamp and the plug state through BatteryLevelRepository.
 * It then refreshes and reschedules through BatteryLevelScheduler, so sampling repeats.
 */
package com.ws1.telemetrysdk.providers.info.battery.level

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import model.BatteryLevelEntry
import repository.BatteryLevelRepository
import scheduler.BatteryLevelScheduler
import kotlin.math.max

class BatteryLevelWorkerV2(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val batteryLevelRepository = BatteryLevelRepository(context)

    companion object {
        // The delay lives in the companion, so every worker instance shares it, and it is passed
        // to schedule for the next run.
        private var delay = 2L
        private val TAG = BatteryLevelWorkerV2::class.simpleName

        // runBlocking holds the calling thread until the record finishes, so non-suspending
        // callers can use this too.
        fun recordBatteryLevel(context: Context, batteryLevelRepository: BatteryLevelRepository) = runBlocking {
            // Registering a null receiver just returns the last sticky battery intent, or null if
            // there is none.
            val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                context.registerReceiver(null, ifilter)
            }
            val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            // A missing level, reported as -1, means nothing is stored.
            if (level < 0) return@runBlocking
            val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
            // For example, a level of 45 on a scale of 50 gives 90.0.
            val batteryLevel = max(((level.toFloat() / scale) * 100), 0F)
            // Any nonzero plug code counts as plugged in, whatever the power source.
            val isPluggedIn = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
            batteryLevelRepository.record(BatteryLevelEntry(batteryLevel, System.currentTimeMillis(), isPluggedIn))
            Log.d(TAG, "Stored level: $batteryLevel")
        }
    }

    override suspend fun doWork(): Result {
        recordBatteryLevel(context, batteryLevelRepository)
        BatteryLevelScheduler.refresh(context)
        BatteryLevelScheduler.schedule(context, delay)
        return Result.success()
    }
}
