// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.async;

public interface FutureListener<T> {
    void onData(T data);
}
