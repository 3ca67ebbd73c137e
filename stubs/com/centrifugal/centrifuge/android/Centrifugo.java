// Stands in for centrifuge-android (Centrifugo client, not served by any registry): a plain HTTP protocol over
// OkHttp against the backend stand-in (stubs/backend/PushApi.java). Every answer is the backend's envelope
// {"code","msg","data"}; the paths are relative to the server URL that oms_api/device!imServer hands out:
//   POST connect (user, token, timestamp) -> {"client": id}     POST subscribe (client, channel)
//   GET  poll?client=                     -> [{uid, channel, data}], held open until a message comes or a timeout
//   GET  history?client=&channel=         -> [{uid, data}], newest first     POST disconnect (client)
package com.centrifugal.centrifuge.android;

import com.centrifugal.centrifuge.android.async.Future;
import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.DataMessageListener;
import com.centrifugal.centrifuge.android.listener.JoinLeaveListener;
import com.centrifugal.centrifuge.android.listener.SubscriptionListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.message.history.HistoryItem;
import com.centrifugal.centrifuge.android.message.history.HistoryMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a Centrifugo-style client as HTTP requests on one worker thread. connect() posts the
 * credentials; on success it marks the client connected, subscribes the channels queued while
 * connecting, and starts a daemon thread that long-polls for messages and passes each one to the
 * data listener on the worker. The state and clientId fields are guarded by the object's lock, and
 * a poll that fails while still connected reports a remote disconnect with code 3000.
 */
public class Centrifugo {

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /** The server holds a poll open for up to 25 s, so reads may take that long. */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final HttpUrl server;
    private final User user;
    private final Token token;
    /** One thread runs the requests and every listener callback, in order (the real library's socket thread). */
    private final ThreadPoolExecutor worker;
    /** Channels asked for before the connection is up; subscribed once it is. */
    private final List<String> pending = new ArrayList<>();

    private int state = STATE_DISCONNECTED;
    private volatile String clientId;

    private ConnectionListener connectionListener;
    private SubscriptionListener subscriptionListener;
    private DataMessageListener dataMessageListener;
    private JoinLeaveListener joinLeaveListener;

    private Centrifugo(Builder builder) {
        server = HttpUrl.get(builder.server);
        user = builder.user;
        token = builder.token;
        worker = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "centrifugo");
            t.setDaemon(true);
            return t;
        });
        worker.allowCoreThreadTimeOut(true);
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setSubscriptionListener(SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    public void setDataMessageListener(DataMessageListener dataMessageListener) {
        this.dataMessageListener = dataMessageListener;
    }

    /** Kept for the caller; the stand-in's protocol carries no presence, so it is never called. */
    public void setJoinLeaveListener(JoinLeaveListener joinLeaveListener) {
        this.joinLeaveListener = joinLeaveListener;
    }

    public void connect() {
        synchronized (this) {
            if (state != STATE_DISCONNECTED) {
                return;
            }
            state = STATE_CONNECTING;
        }
        worker.execute(this::doConnect);
    }

    /** Does nothing unless connected. */
    public void disconnect() {
        String id;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            state = STATE_DISCONNECTED;
            id = clientId;
        }
        worker.execute(() -> {
            try {
                call(new Request.Builder().url(url("disconnect"))
                        .post(new FormBody.Builder().add("client", id).build()).build());
            } catch (IOException e) {
                // the server forgets idle clients anyway
            }
            if (connectionListener != null) {
                connectionListener.onDisconnected(1000, "disconnect", false);
            }
        });
    }

    /** Subscribes now when connected, otherwise as soon as the connection is up. */
    public void subscribe(SubscriptionRequest request) {
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                pending.add(request.getChannel());
                return;
            }
        }
        worker.execute(() -> doSubscribe(request.getChannel()));
    }

    /** The channel's history, newest first; the answer is null when the request fails. */
    public Future<HistoryMessage> requestHistory(String channel) {
        Future<HistoryMessage> future = new Future<>();
        worker.execute(() -> {
            HistoryMessage history = null;
            try {
                HttpUrl u = url("history").newBuilder()
                        .addQueryParameter("client", clientId)
                        .addQueryParameter("channel", channel).build();
                List<HistoryItem> items = new ArrayList<>();
                for (JsonElement e : call(new Request.Builder().url(u).build()).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    JsonElement data = m.get("data");
                    items.add(new HistoryItem(m.get("uid").getAsString(),
                            data == null || !data.isJsonObject() ? null : new JSONObject(data.toString())));
                }
                history = new HistoryMessage(items);
            } catch (IOException | RuntimeException | JSONException e) {
                // answered with null, which the caller checks for
            }
            future.setData(history);
        });
        return future;
    }

    private void doConnect() {
        String id;
        try {
            JsonElement answer = call(new Request.Builder().url(url("connect"))
                    .post(new FormBody.Builder()
                            .add("user", String.valueOf(user.getUser()))
                            .add("token", String.valueOf(token.getToken()))
                            .add("timestamp", String.valueOf(token.getTimestamp()))
                            .build()).build());
            id = answer.getAsJsonObject().get("client").getAsString();
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                state = STATE_DISCONNECTED;
            }
            if (connectionListener != null) {
                connectionListener.onDisconnected(3000, String.valueOf(e.getMessage()), true);
            }
            return;
        }
        if (connectionListener != null) {
            // Called once the HTTP connect request has answered, before the client is marked
            // connected. This stub opens no WebSocket, unlike the Centrifugo client, which
            // connects over one, so the callback only marks the same point in the order of calls.
            connectionListener.onWebSocketOpen();
        }
        List<String> channels;
        synchronized (this) {
            clientId = id;
            state = STATE_CONNECTED;
            channels = new ArrayList<>(pending);
            pending.clear();
        }
        if (connectionListener != null) {
            connectionListener.onConnected();
        }
        for (String channel : channels) {
            doSubscribe(channel);
        }
        Thread poller = new Thread(() -> poll(id), "centrifugo-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void doSubscribe(String channel) {
        try {
            call(new Request.Builder().url(url("subscribe"))
                    .post(new FormBody.Builder().add("client", clientId).add("channel", channel).build()).build());
        } catch (IOException | RuntimeException e) {
            if (subscriptionListener != null) {
                subscriptionListener.onSubscriptionError(channel, String.valueOf(e.getMessage()));
            }
            return;
        }
        if (subscriptionListener != null) {
            subscriptionListener.onSubscribed(channel);
        }
    }

    /** Fetches this connection's messages until it ends; each message is handed to the worker thread. */
    private void poll(String id) {
        HttpUrl u = url("poll").newBuilder().addQueryParameter("client", id).build();
        while (isConnected(id)) {
            try {
                for (JsonElement e : call(new Request.Builder().url(u).build()).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    DataMessage message = new DataMessage(m.get("uid").getAsString(),
                            m.get("channel").getAsString(), String.valueOf(m.get("data")));
                    worker.execute(() -> {
                        if (dataMessageListener != null) {
                            dataMessageListener.onNewDataMessage(message);
                        }
                    });
                }
            } catch (IOException | RuntimeException e) {
                boolean lost;
                synchronized (this) {
                    lost = state == STATE_CONNECTED && id.equals(clientId);
                    if (lost) {
                        state = STATE_DISCONNECTED;
                    }
                }
                if (lost) {
                    worker.execute(() -> {
                        if (connectionListener != null) {
                            connectionListener.onDisconnected(3000, String.valueOf(e.getMessage()), true);
                        }
                    });
                }
                return;
            }
        }
    }

    private synchronized boolean isConnected(String id) {
        return state == STATE_CONNECTED && id.equals(clientId);
    }

    private HttpUrl url(String path) {
        return server.newBuilder().addPathSegment(path).build();
    }

    /** Runs the request and returns the envelope's data; a non-success code is an IOException. */
    private static JsonElement call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String code = body.get("code").getAsString();
            if (!"00000000".equals(code)) {
                throw new IOException(code + " " + body.get("msg"));
            }
            return body.get("data");
        }
    }

    public static class Builder {

        private final String server;
        private User user;
        private Token token;

        public Builder(String server) {
            this.server = server;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setToken(Token token) {
            this.token = token;
            return this;
        }

        public Centrifugo build() {
            return new Centrifugo(this);
        }
    }
}
