// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.subscription;

public class SubscriptionRequest {

    private final String channel;

    public SubscriptionRequest(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
