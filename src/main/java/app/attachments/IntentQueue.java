package app.attachments;

import android.content.Context;
import android.content.Intent;

/** Intents to start when the launcher screen resumes. Nothing in the app queues one, so none is ever waiting. */
public class IntentQueue {
    public IntentQueue(Context context) {
    }

    public Intent getNextIntent() {
        return null;
    }
}
