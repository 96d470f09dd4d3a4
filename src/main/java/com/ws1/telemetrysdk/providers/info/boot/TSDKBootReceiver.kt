/*
 * Reacts to boot broadcasts by restarting battery sampling and recording the boot time for later
 * reporting.
 */
package com.ws1.telemetrysdk.providers.info.boot

import android.content.Context
import android.content.Intent
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import scheduler.BatteryLevelScheduler

/**
 * This [BroadcastReceiver] receives the [Intent.ACTION_BOOT_COMPLETED] &
 * `android.intent.action.QUICKBOOT_POWERON` Intent.
 */
class TSDKBootReceiver : MAMBroadcastReceiver() {

    private val bootActions = listOf("android.intent.action.BOOT_COMPLETED", "android.intent.action.QUICKBOOT_POWERON")

    override fun onMAMReceive(context: Context?, intent: Intent?) {
        // Ignores null arguments and any other action, and both listed actions lead to the same
        // two calls.
        if (context != null && intent != null && bootActions.contains(intent.action)) {

            BatteryLevelScheduler.schedule(context)
            BootInfoProvider.recordBoot(context)
        }
    }
}
