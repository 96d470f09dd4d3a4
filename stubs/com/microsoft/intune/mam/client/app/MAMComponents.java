/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiver;
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.MAMEnrollmentManager;
import com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback;
import com.microsoft.intune.mam.policy.MAMUserInfo;
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the SDK's components. The enrollment manager keeps the registered accounts and reports each result
 * through the notification registry; the primary user is the registered account, else the work account that the
 * device holds (account type {@link #WORK_ACCOUNT_TYPE}), as the company portal would report it.
 */
public final class MAMComponents {
    public static final String WORK_ACCOUNT_TYPE = "com.microsoft.workaccount";
    private static final String MAM_RESOURCE = "https://msmamservice.api.application";
    private static final Map<MAMNotificationType, List<MAMNotificationReceiver>> receivers = new HashMap<>();
    private static final Map<String, MAMEnrollmentManager.Result> accounts = new HashMap<>();
    private static MAMServiceAuthenticationCallback authCallback;
    private static Context appContext;

    private MAMComponents() {
    }

    /** The SDK starts with the application's process, as the real SDK's application wrapper does; its state is the process's. */
    public static synchronized void attach(Context context) {
        appContext = context.getApplicationContext();
        receivers.clear();
        accounts.clear();
        authCallback = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        if (type == MAMEnrollmentManager.class) {
            return (T) ENROLLMENT;
        } else if (type == MAMUserInfo.class) {
            return (T) USER_INFO;
        } else if (type == MAMNotificationReceiverRegistry.class) {
            return (T) REGISTRY;
        }
        return null;
    }

    /** Results arrive later on the main thread, as the service's answers do. */
    private static synchronized void notifyResult(final MAMEnrollmentManager.Result result) {
        List<MAMNotificationReceiver> registered = receivers.get(MAMNotificationType.MAM_ENROLLMENT_RESULT);
        if (registered == null) {
            return;
        }
        final List<MAMNotificationReceiver> list = new ArrayList<>(registered);
        MAMEnrollmentNotification notification = new MAMEnrollmentNotification() {
            @Override
            public MAMEnrollmentManager.Result getEnrollmentResult() {
                return result;
            }

            @Override
            public MAMNotificationType getType() {
                return MAMNotificationType.MAM_ENROLLMENT_RESULT;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            for (MAMNotificationReceiver receiver : list) {
                receiver.onReceive(notification);
            }
        });
    }

    private static final MAMNotificationReceiverRegistry REGISTRY = new MAMNotificationReceiverRegistry() {
        @Override
        public synchronized void registerReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
            List<MAMNotificationReceiver> list = receivers.get(type);
            if (list == null) {
                list = new ArrayList<>();
                receivers.put(type, list);
            }
            list.add(receiver);
        }
    };

    private static final MAMUserInfo USER_INFO = new MAMUserInfo() {
        @Override
        public String getPrimaryUser() {
            synchronized (MAMComponents.class) {
                for (Map.Entry<String, MAMEnrollmentManager.Result> e : accounts.entrySet()) {
                    if (e.getValue() == MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED) {
                        return e.getKey();
                    }
                }
            }
            if (appContext == null) {
                return null;
            }
            Account[] work = AccountManager.get(appContext).getAccountsByType(WORK_ACCOUNT_TYPE);
            return work.length > 0 ? work[0].name : null;
        }
    };

    private static final MAMEnrollmentManager ENROLLMENT = new MAMEnrollmentManager() {
        @Override
        public void registerAuthenticationCallback(MAMServiceAuthenticationCallback callback) {
            authCallback = callback;
        }

        @Override
        public void registerAccountForMAM(String upn, String aadId, String tenantId) {
            // Enrollment here is decided at once, on the calling thread, from whether the callback
            // returns a non-empty token. Only AUTHORIZATION_NEEDED or ENROLLMENT_SUCCEEDED can
            // come out, whereas the real SDK enrolls through its service in the background and can
            // also report failures such as an unlicensed or wrong user.
            String token = authCallback == null ? null : authCallback.acquireToken(upn, aadId, MAM_RESOURCE);
            Result result = token == null || token.isEmpty() ? Result.AUTHORIZATION_NEEDED : Result.ENROLLMENT_SUCCEEDED;
            synchronized (MAMComponents.class) {
                accounts.put(upn, result);
            }
            notifyResult(result);
        }

        @Override
        public void unregisterAccountForMAM(String upn) {
            Result removed;
            synchronized (MAMComponents.class) {
                removed = accounts.remove(upn);
            }
            notifyResult(removed == null ? Result.UNENROLLMENT_FAILED : Result.UNENROLLMENT_SUCCEEDED);
        }

        @Override
        public void updateToken(String upn, String aadId, String resourceId, String token) {
            synchronized (MAMComponents.class) {
                if (accounts.get(upn) == Result.AUTHORIZATION_NEEDED && token != null && !token.isEmpty()) {
                    accounts.put(upn, Result.ENROLLMENT_SUCCEEDED);
                }
            }
        }

        @Override
        public synchronized Result getRegisteredAccountStatus(String upn) {
            synchronized (MAMComponents.class) {
                return accounts.get(upn);
            }
        }
    };
}
