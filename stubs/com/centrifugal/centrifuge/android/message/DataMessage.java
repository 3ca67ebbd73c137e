// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.message;

/**
 * A message published on a subscribed channel; data is its JSON text.
 */
public class DataMessage {

    private final String uuid;
    private final String channel;
    private final String data;

    public DataMessage(String uuid, String channel, String data) {
        this.uuid = uuid;
        this.channel = channel;
        this.data = data;
    }

    public String getUUID() {
        return uuid;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
