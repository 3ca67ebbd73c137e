// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.message.history;

import java.util.List;

/**
 * A channel's history, newest message first.
 */
public class HistoryMessage {

    private final List<HistoryItem> messages;

    public HistoryMessage(List<HistoryItem> messages) {
        this.messages = messages;
    }

    public List<HistoryItem> getMessages() {
        return messages;
    }
}
