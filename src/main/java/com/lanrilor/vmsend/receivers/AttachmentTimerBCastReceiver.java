/*
 * Receives the expired-attachment broadcast and hands the receiving context to
 * AttachmentUtils.cleanTempFiles.
 */
package com.lanrilor.vmsend.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.attachments.AttachmentUtils;

/** The alarm set by AttachmentUtils.scheduleDeleteExpiredAttachments: deletes the expired attachments. */
public class AttachmentTimerBCastReceiver extends BroadcastReceiver {
    static final String ACTION_DELETE_EXPIRED = "com.lanrilor.send.broadcast.delete_expired_attachments";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored, and comparing from the constant side
        // also copes with a null action.
        if (ACTION_DELETE_EXPIRED.equals(intent.getAction())) {
            AttachmentUtils.cleanTempFiles(context);
        }
    }
}
