// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.async;

/**
 * A result that arrives later; then() hands it to the listener once it is there (at once if it already is).
 */
public class Future<T> {

    private T data;
    private boolean done;
    private FutureListener<T> listener;

    public void then(FutureListener<T> listener) {
        T value;
        synchronized (this) {
            if (!done) {
                this.listener = listener;
                return;
            }
            value = data;
        }
        listener.onData(value);
    }

    /** Called by the client when the answer has come. */
    public void setData(T data) {
        FutureListener<T> l;
        synchronized (this) {
            this.data = data;
            done = true;
            l = listener;
        }
        if (l != null) {
            l.onData(data);
        }
    }
}
