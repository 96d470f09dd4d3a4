/*
 * Holds a named channel that tasks are sent into; the constructor sets up the channel and a
 * JobQueueConsumer that receives this queue, and submit sends a task and logs an error tagged with
 * the queue name when the check on the send result fails.
 */
package app.telemetry2;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class JobQueue {
    public final H7.g_2 channel;
    public final String name;

    public JobQueue(String queueName) {
        this.name = queueName;
        F7.K_2 dispatcher = F7.K_2.T0(F7.f0_2.b(), 1, null, 2, null);
        channel = H7.j_2.b(Integer.MAX_VALUE, null, null, 6, null);
        F7.g_2.b(F7.P_2.a(dispatcher), null, null, new JobQueueConsumer(this, null), 3, null);
    }

    public final void submit(Function0 task) {
        if (!H7.k_2.i(channel.j(task))) {
            Log.e("Job Queue \"" + name + "\"", "Task submit unsuccessful.");
        }
    }
}
