package com.centrifugal.centrifuge.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.SubscriptionListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.message.history.HistoryMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The push client stand-in against the backend stand-in (in-process): a message published on a subscribed
 * channel is delivered, and the channel's history answers it, newest first.
 */
public class CentrifugoTest {

    private final OkHttpClient http = new OkHttpClient();
    private BackendServer backend;
    private String base;

    @Before
    public void startBackend() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        backend = new BackendServer().start(port);
        base = "http://127.0.0.1:" + port + "/";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void deliversPublishedMessagesAndAnswersHistory() throws Exception {
        JsonObject info = call(new Request.Builder()
                .url(base + "oms_api/device!imServer?userCode=U1&comboCode=C1&extraInformation=").build());
        publish("CRM_C1", "first");

        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        Centrifugo centrifugo = new Centrifugo.Builder(info.get("server").getAsString())
                .setUser(new User("U1", null))
                .setToken(new Token(info.get("token").getAsString(), info.get("timeStamp").getAsString()))
                .build();
        centrifugo.subscribe(new SubscriptionRequest("CRM_C1"));
        centrifugo.setSubscriptionListener(new SubscriptionListener() {
            @Override
            public void onSubscribed(String channel) {
                events.add("subscribed " + channel);
            }

            @Override
            public void onUnsubscribed(String channel) {
            }

            @Override
            public void onSubscriptionError(String channel, String error) {
                events.add("error " + error);
            }
        });
        centrifugo.setDataMessageListener(events::add);
        centrifugo.setConnectionListener(new ConnectionListener() {
            @Override
            public void onWebSocketOpen() {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String reason, boolean remote) {
                events.add("disconnected " + remote);
            }
        });
        centrifugo.connect();
        assertEquals("subscribed CRM_C1", events.poll(10, TimeUnit.SECONDS));

        publish("CRM_OTHER", "not subscribed");
        publish("CRM_C1", "second");
        DataMessage message = (DataMessage) events.poll(10, TimeUnit.SECONDS);
        assertEquals("CRM_C1", message.getChannel());
        assertEquals("second", new JSONObject(message.getData()).getString("msg"));

        centrifugo.requestHistory("CRM_C1").then(events::add);
        HistoryMessage history = (HistoryMessage) events.poll(10, TimeUnit.SECONDS);
        assertEquals(2, history.getMessages().size());
        assertEquals(message.getUUID(), history.getMessages().get(0).getUUID());
        assertEquals("first", history.getMessages().get(1).getData().getString("msg"));
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
        centrifugo.disconnect();
        assertEquals("disconnected false", events.poll(10, TimeUnit.SECONDS));
    }

    private void publish(String channel, String msg) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("channel", channel);
        JsonObject data = new JsonObject();
        data.addProperty("msg", msg);
        body.add("data", data);
        call(new Request.Builder().url(base + "push/publish")
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build());
    }

    private JsonObject call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(BackendServer.OK, envelope.get("code").getAsString());
            return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        }
    }
}
