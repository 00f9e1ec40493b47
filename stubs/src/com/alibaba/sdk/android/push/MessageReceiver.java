/*
 * Stand-in for the Alibaba push SDK's receiver (com.alibaba.sdk.android.push, not served by any
 * registry). The push service is not rebuilt: a message arrives as a broadcast with the action
 * ACTION_MESSAGE and the extras "msgId", "title" and "content" (a run or a test sends it to the
 * app's receiver), and is handed to onMessage.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(intent.getStringExtra("msgId"),
                    intent.getStringExtra("title"), intent.getStringExtra("content")));
        }
    }

    public void onMessage(Context context, CPushMessage message) {
    }
}
