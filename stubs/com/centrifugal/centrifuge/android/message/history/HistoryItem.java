// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.message.history;

import org.json.JSONObject;

/**
 * One message of a channel's history.
 */
public class HistoryItem {

    private final String uuid;
    private final JSONObject data;

    public HistoryItem(String uuid, JSONObject data) {
        this.uuid = uuid;
        this.data = data;
    }

    public String getUUID() {
        return uuid;
    }

    /** The message's JSON object, or null when it had none. */
    public JSONObject getData() {
        return data;
    }
}
