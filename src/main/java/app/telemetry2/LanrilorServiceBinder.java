package app.telemetry2;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Manages an LanriLor service connection.
 */
public final class LanrilorServiceBinder {
    public final Context context;
    public volatile boolean lanrilorBound;
    public final CountDownLatch bindLatch;
    public final ExecutorService executor;
    public final BoundServiceConnection serviceConnection;
    public volatile binding.LocalBinder service;

    public LanrilorServiceBinder(Context context, BackgroundExecutor executor){
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(executor, "outgoingExecutor");
        this.context = context;
        this.executor = executor;
        this.bindLatch = new CountDownLatch(1);
        this.serviceConnection = new BoundServiceConnection(this);
        // Starts true, so the first connect attempts a binding.
        this.lanrilorBound = true;
    }

    /**
     * Submit a task to be executed after attempting an lanrilor service binding
     * @param task A task to be executed
     */
    public synchronized void connect(Task task){
        // While the flag is set, the task runs on the executor after a bind attempt. Afterwards it
        // runs directly on the caller's thread.
        if(lanrilorBound) {
            executor.submit(() -> connectAndNotify(this, task));
            return;
        }
        task.execute();
    }

    /**
     * Attempt to connect to lanrilor service
     * @param task A task to be executed after binding regardless of success/failure
     */
    public static void connectAndNotify(LanrilorServiceBinder owner, Task task){
        Intent intent = new Intent("com.ws1.awApteligent").setPackage(owner.context.getPackageName());
        try{
            owner.context.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
            // Waits at most one second for the connection to count down the latch.
            owner.bindLatch.await(1, TimeUnit.SECONDS);

        } catch (Exception e){
            AppLogger.logDebugWithException("Error connecting to lanrilor", e);
        }
        // Cleared when no service connected, so later connect calls skip binding.
        if (owner.service == null) {
            owner.lanrilorBound = false;
            AppLogger.logDebug("Lanrilor not found");
        }
        // The task runs after the wait whether binding succeeded, failed or timed out.
        if(task != null) task.execute();
    }

}
