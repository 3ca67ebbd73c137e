// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.credentials;

/**
 * The connecting user (the client info is not used by the stand-in's protocol).
 */
public class User {

    private final String user;

    public User(String user, String client) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
