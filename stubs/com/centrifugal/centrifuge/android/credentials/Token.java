// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.credentials;

/**
 * The connection token the server handed out, and its timestamp.
 */
public class Token {

    private final String token;
    private final String timestamp;

    public Token(String token, String timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
