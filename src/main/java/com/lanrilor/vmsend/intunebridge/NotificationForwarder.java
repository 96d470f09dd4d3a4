/*
 * Receives MAM SDK notifications and hands each one to at most one listener, which IntuneActivity
 * attaches on resume and removes on pause. With no listener attached, a notification is only
 * logged and then dropped.
 */
package com.lanrilor.vmsend.intunebridge;

import android.util.Log;

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver;
import com.microsoft.intune.mam.policy.notification.MAMNotification;

public class NotificationForwarder implements MAMNotificationReceiver  {
    interface NotificationListener {
        void onReceive(MAMNotification notification);
    }

    private String className = NotificationForwarder.class.getName();
    private NotificationListener listener = null;

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public boolean onReceive(final MAMNotification notification) {
        Log.i(className, "MAM notification received : " + notification.getType());
        if (listener != null) {
            Log.d(className, "Forwarding notification to listener " + notification.getType());
            listener.onReceive(notification);
        }
        // Returns true even when no listener took the notification.
        return true;
    }
}
