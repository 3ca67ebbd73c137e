// Part of the backend stand-in (see BackendServer): the push-message server that stands in for Centrifugo.
// oms_api/device!imServer hands out where to connect, a connection token and the device's system channels; the
// /push/ paths are the plain HTTP protocol spoken by the centrifuge-android stand-in (stubs/com/centrifugal/...).
// POST /push/publish {"channel": "...", "data": {...}} publishes a message: it goes into the channel's history and
// to every connection subscribed to the channel.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushApi implements BackendServer.Api {

    /** Messages kept per channel. */
    static final int HISTORY_SIZE = 50;
    /** How long a poll is held open when there is nothing to send (ms). */
    static final long POLL_WAIT = 25_000;

    /** Channel -> its messages {uid, channel, data}, newest first. */
    private final Map<String, LinkedList<JsonObject>> history = new ConcurrentHashMap<>();
    /** Connection tokens handed out by imServer: token -> userCode. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Open connections by client id. */
    private final Map<String, Client> clients = new ConcurrentHashMap<>();

    /** One connection: its channels and the messages not yet polled. */
    static class Client {
        final Set<String> channels = new HashSet<>();
        final List<JsonObject> queue = new ArrayList<>();
        boolean closed;
    }

    @Override
    public void register(BackendServer s) {
        // 推送服务器信息：连接地址、令牌、本机的系统频道（运营壁纸、热修复等），连接 duration 秒，每 period 秒一次
        s.get("/oms_api/device!imServer", q -> {
            String userCode = q.param("userCode");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, userCode);
            JsonObject info = new JsonObject();
            info.addProperty("server", "http://" + q.header("Host") + "/push/");
            info.addProperty("token", token);
            info.addProperty("timeStamp", System.currentTimeMillis() / 1000);
            info.addProperty("duration", 10);
            info.addProperty("period", 15 * 60);
            JsonArray channels = new JsonArray();
            channels.add("SYS_" + q.param("comboCode"));
            channels.add("SYS_" + q.param("comboCode") + "#" + userCode);
            info.add("channels", channels);
            return info;
        });
        s.post("/push/connect", q -> {
            String user = tokens.get(q.param("token"));
            if (user == null || !user.equals(q.param("user"))) {
                throw new BackendServer.Fail("E0009001", "token invalid");
            }
            String id = UUID.randomUUID().toString();
            clients.put(id, new Client());
            JsonObject answer = new JsonObject();
            answer.addProperty("client", id);
            return answer;
        });
        s.post("/push/subscribe", q -> {
            Client c = client(q);
            synchronized (c) {
                c.channels.add(q.param("channel"));
            }
            return null;
        });
        s.get("/push/poll", q -> {
            Client c = client(q);
            synchronized (c) {
                long end = System.currentTimeMillis() + POLL_WAIT;
                for (long left = POLL_WAIT; c.queue.isEmpty() && !c.closed && left > 0; left = end - System.currentTimeMillis()) {
                    c.wait(left);
                }
                if (c.closed) {
                    throw new BackendServer.Fail("E0009002", "disconnected");
                }
                JsonArray out = new JsonArray();
                c.queue.forEach(out::add);
                c.queue.clear();
                return out;
            }
        });
        s.get("/push/history", q -> {
            client(q);
            JsonArray out = new JsonArray();
            LinkedList<JsonObject> list = history.get(q.param("channel"));
            if (list != null) {
                synchronized (list) {
                    list.forEach(out::add);
                }
            }
            return out;
        });
        s.post("/push/disconnect", q -> {
            Client c = clients.remove(q.param("client"));
            if (c != null) {
                synchronized (c) {
                    c.closed = true;
                    c.notifyAll();
                }
            }
            return null;
        });
        s.post("/push/publish", q -> {
            JsonObject body = q.json();
            return publish(body.get("channel").getAsString(), body.get("data"));
        });
    }

    /** Stores the message in the channel's history and queues it for every connection subscribed to it. */
    JsonObject publish(String channel, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("uid", UUID.randomUUID().toString());
        message.addProperty("channel", channel);
        message.add("data", data);
        LinkedList<JsonObject> list = history.computeIfAbsent(channel, k -> new LinkedList<>());
        synchronized (list) {
            list.addFirst(message);
            if (list.size() > HISTORY_SIZE) {
                list.removeLast();
            }
        }
        for (Client c : clients.values()) {
            synchronized (c) {
                if (c.channels.contains(channel)) {
                    c.queue.add(message);
                    c.notifyAll();
                }
            }
        }
        BackendServer.log("push " + channel + " " + data);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", message.get("uid").getAsString());
        return answer;
    }

    private Client client(BackendServer.Req q) {
        Client c = clients.get(q.param("client"));
        if (c == null) {
            throw new BackendServer.Fail("E0009002", "disconnected");
        }
        return c;
    }
}
