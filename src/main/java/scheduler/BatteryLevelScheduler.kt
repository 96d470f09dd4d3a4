package scheduler

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ws1.telemetrysdk.providers.info.battery.level.BatteryLevelWorkerV2
import repository.BatteryLevelRepository
import java.util.concurrent.TimeUnit

/** Schedules the next battery sample and keeps the stored samples to the last day. */
object BatteryLevelScheduler {
    const val WORK_NAME = "battery_level_sampling"
    private const val DEFAULT_DELAY_MINUTES = 2L
    private val KEEP_MILLIS = TimeUnit.DAYS.toMillis(1)

    fun schedule(context: Context) = schedule(context, DEFAULT_DELAY_MINUTES)

    /** One sample [delayMinutes] from now, replacing any that is waiting. */
    fun schedule(context: Context, delayMinutes: Long) {
        val request = OneTimeWorkRequest.Builder(BatteryLevelWorkerV2::class.java)
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES).build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    /** Drops samples older than a day. */
    fun refresh(context: Context) {
        BatteryLevelRepository(context).deleteOlderThan(System.currentTimeMillis() - KEEP_MILLIS)
    }
}
