/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.notification;

import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

public interface MAMNotificationReceiverRegistry {
    void registerReceiver(MAMNotificationReceiver receiver, MAMNotificationType type);
}
