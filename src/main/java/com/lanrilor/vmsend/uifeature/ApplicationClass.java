/*
 * Sets up process-wide services once, when the application starts.
 */
package com.lanrilor.vmsend.uifeature;

import android.app.Application;

import com.lanrilor.vmsend.intunebridge.NotificationForwarder;
import com.microsoft.intune.mam.client.app.MAMComponents;
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import app.attachments.AttachmentUtils;

/** Starts the app protection SDK, registers the enrollment result relay, and sets the expired-attachment alarm. */
public class ApplicationClass extends Application {
    /**
     * One forwarder lives for the whole process. The same instance is registered for enrollment
     * results and is handed out by getNotificationForwarder.
     */
    private final NotificationForwarder notificationForwarder = new NotificationForwarder();

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is attached before its receiver registry is looked up through MAMComponents.get.
        MAMComponents.attach(this);
        MAMComponents.get(MAMNotificationReceiverRegistry.class)
                .registerReceiver(notificationForwarder, MAMNotificationType.MAM_ENROLLMENT_RESULT);
        AttachmentUtils.scheduleDeleteExpiredAttachments(this);
    }

    /**
     * Typed as Object, so callers must cast it to use it.
     */
    public Object getNotificationForwarder() {
        return notificationForwarder;
    }
}
