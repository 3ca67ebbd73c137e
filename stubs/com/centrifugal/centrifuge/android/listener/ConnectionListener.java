// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.listener;

public interface ConnectionListener {
    void onWebSocketOpen();

    void onConnected();

    void onDisconnected(int code, String reason, boolean remote);
}
