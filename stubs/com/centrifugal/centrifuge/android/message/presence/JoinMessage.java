// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.message.presence;

/**
 * A user joined a channel (presence is not carried by the stand-in's protocol).
 */
public class JoinMessage {
}
