// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java).
package com.centrifugal.centrifuge.android.listener;

import com.centrifugal.centrifuge.android.message.presence.JoinMessage;
import com.centrifugal.centrifuge.android.message.presence.LeftMessage;

/**
 * Presence callbacks; the stand-in's protocol carries no presence, so they are never called.
 */
public interface JoinLeaveListener {
    void onJoin(JoinMessage message);

    void onLeave(LeftMessage message);
}
