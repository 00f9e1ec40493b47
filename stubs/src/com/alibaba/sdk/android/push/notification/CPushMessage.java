/*
 * Stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, not served by any registry): a
 * pushed message.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    public final String messageId;
    public final String title;
    public final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
