// Stands in for the app's backend (OMS, VOD, UMS, CRM, BMS, card, report, WMS services and the Ding robot):
// one small HTTP server on loopback that answers from its data file (/backend/catalogue.json) and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

/**
 * The backend stand-in. Routes live in the other classes of this package: every class here that
 * implements {@link Api} is found at start and registers its paths with {@link #get}/{@link #post}.
 * A route returns the data part of the envelope {"code":"00000000","msg":"success","data":...}, or
 * throws {@link Fail} for a business error, or returns {@link Raw} for a body without envelope.
 */
public class BackendServer {

    public static final int PORT = 18099;
    public static final String OK = "00000000";
    public static final String TOKEN_INVALID = "E0001001";

    /** A group of routes; implementations need a public no-arg constructor. */
    public interface Api {
        void register(BackendServer server);
    }

    public interface Route {
        Object answer(Req q) throws Exception;
    }

    /** A business error: answered with HTTP 200 and this code in the envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope (the Ding robot answers this way; a byte[] goes out as an image). */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public final Gson gson = new Gson();
    /** The catalogue from the data file. */
    public final JsonObject data;
    /** Sessions: login token -> memberCode. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Per-member state, by memberCode; seeded from the data file's "members". */
    public final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    /** What came in on the report and Ding paths, in order ("path body"). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() throws Exception {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : data.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject().deepCopy();
            members.put(member.get("memberCode").getAsString(), member);
        }
        for (String name : apiClassNames()) {
            Class<?> c = Class.forName("backend." + name);
            if (Api.class.isAssignableFrom(c) && !c.isInterface()) {
                ((Api) c.getDeclaredConstructor().newInstance()).register(this);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        log("listening on http://127.0.0.1:" + port + "/ with " + routes.size() + " routes");
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    public void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    public void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    /** Opens a session for a member and returns its token: "memberCode.random" (utils.TokenUtil reads it back). */
    public String login(String memberCode) {
        members.computeIfAbsent(memberCode, c -> {
            JsonObject m = new JsonObject();
            m.addProperty("memberCode", c);
            return m;
        });
        String token = memberCode + "." + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, memberCode);
        return token;
    }

    /** The member whose token came in the Authorization header; E0001001 when there is none. */
    public JsonObject member(Req q) {
        String code = sessions.get(q.header("Authorization"));
        if (code == null) {
            throw new Fail(TOKEN_INVALID, "token无效，请重新登录");
        }
        return members.get(code);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req q = new Req(ex);
        Route route = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        int status = 200;
        Object body;
        if (route == null) {
            status = 404;
            body = envelope("E0000404", "no such path", null);
        } else {
            try {
                Object out = route.answer(q);
                body = out instanceof Raw ? ((Raw) out).body : envelope(OK, "success", out);
            } catch (Fail f) {
                body = envelope(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                status = 500;
                body = envelope("E0000500", String.valueOf(e), null);
            }
        }
        if (body instanceof byte[]) {
            // 图片等二进制应答原样发出
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + ((byte[]) body).length + " bytes");
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(status, ((byte[]) body).length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write((byte[]) body);
            }
            return;
        }
        String text = gson.toJson(body);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " "
                + (text.length() > 160 ? text.substring(0, 160) + "..." : text));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject envelope(String code, String msg, Object data) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.add("data", gson.toJsonTree(data));
        return e;
    }

    /** Simple names of the classes of this package, from the directory or jar it was loaded from. */
    private static List<String> apiClassNames() throws Exception {
        URL self = BackendServer.class.getResource("BackendServer.class");
        List<String> names = new ArrayList<>();
        if ("jar".equals(self.getProtocol())) {
            for (JarEntry e : Collections.list(((JarURLConnection) self.openConnection()).getJarFile().entries())) {
                if (e.getName().startsWith("backend/")) {
                    names.add(e.getName().substring("backend/".length()));
                }
            }
        } else {
            names.addAll(Arrays.asList(new File(self.toURI()).getParentFile().list()));
        }
        names.removeIf(n -> !n.endsWith(".class") || n.contains("$"));
        names.replaceAll(n -> n.substring(0, n.length() - ".class".length()));
        return names;
    }

    /** One request: query and form parameters, headers, and the body. */
    public static class Req {
        public final String method;
        public final String path;
        public final String body;
        private final Map<String, String> params = new HashMap<>();
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** A query or form parameter; "" when absent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            return v.isEmpty() ? def : Integer.parseInt(v);
        }

        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** The body as JSON (for JSON posts). */
        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
