/*
 * A WorkManager worker that records no battery data itself. It only calls
 * BatteryLevelScheduler.schedule with its context and then reports success.
 */
package com.ws1.telemetrysdk.providers.info.battery.level

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import scheduler.BatteryLevelScheduler

class BatteryLevelWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        BatteryLevelScheduler.schedule(context)
        return Result.success()
    }
}
