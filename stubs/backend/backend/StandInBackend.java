package backend;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;
import cn.hutool.crypto.symmetric.SM4;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (which can't be had): an HTTPS server on this machine speaking
 * the app's protocol, with its state in memory (see Store).
 *
 * Protocol: POST app/sys/init takes {"tk","vid","version","os"} in plain, tk being the client's
 * random SM4 key SM2-encrypted with this server's public key; the reply's data holds sid, sk and
 * vid SM4-encrypted with tk, and userId. Every other request carries the "sid" header; its body is
 * the hex SM4 (key and IV from sk) of the param JSON, and so is the reply, an envelope
 * {"resp","msg","data"} ("00" = success). An unknown sid gets HTTP 420, a body that does not
 * decrypt 423. The two streams (app/chat/createChat, app/sandBox/practice) take plain JSON and
 * answer with server-sent events.
 *
 * Settings: the SM2 key pair lives in the file named by the environment variable
 * QUADANIX_PUBLIC_KEY_FILE (public key, hex; made on first start) and that name plus ".key"
 * (private key); the JNI stand-in hands the same file's key to the app. TLS: the JVM's default
 * key store (-Djavax.net.ssl.keyStore). Address: what www.service.example resolves to (the
 * hosts file of -Djdk.net.hosts.file). Port: the argument of start (443, as the app's URLs have
 * none). Country list: stubs/backend/countries.csv (-Dbackend.countries to move it).
 */
public final class StandInBackend {
    private static StandInBackend sRunning;

    final Gson gson = new Gson();
    final Store store;
    private final SM2 sm2;
    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    /** sid → session. */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    static final class Session {
        final String sk;
        final String vid;
        volatile String userId;

        Session(String sk, String vid, String userId) {
            this.sk = sk;
            this.vid = vid;
            this.userId = userId;
        }
    }

    /**
     * Starts the backend once per JVM on the app's host address (127.0.0.1 through the hosts file)
     * and port; later calls return the running one.
     */
    public static synchronized StandInBackend start(int port) throws Exception {
        if (sRunning == null) {
            sRunning = new StandInBackend(port);
        }
        return sRunning;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("[backend] listening on port " + (args.length > 0 ? args[0] : "443"));
    }

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private StandInBackend(int port) throws Exception {
        sm2 = loadKeys();
        store = new Store(new File(System.getProperty("backend.countries", "stubs/backend/countries.csv")));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.service.example"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    private static SM2 loadKeys() throws IOException {
        String env = System.getenv("QUADANIX_PUBLIC_KEY_FILE");
        File pub = new File(env != null ? env : "target/backend/sm2.pub");
        File key = new File(pub.getPath() + ".key");
        if (pub.isFile() && key.isFile()) {
            return SmUtil.sm2(Files.readString(key.toPath()).trim(), Files.readString(pub.toPath()).trim());
        }
        SM2 sm2 = SmUtil.sm2();
        pub.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(key.toPath(), sm2.getDHex());
        Files.writeString(pub.toPath(), HexUtil.encodeHexStr(sm2.getQ(false)));
        return sm2;
    }

    /** Whether sid names a live session. */
    public boolean hasSession(String sid) {
        return sid != null && sessions.containsKey(sid);
    }

    /** Forgets every session, as after a server restart: the next request gets 420. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Signs the user out on every device, as the service does on a server-side logout: the next request has no user (0001). */
    public void signOut(String cntryCode, String phone) {
        synchronized (store) {
            Store.User user = store.findUser(cntryCode, phone);
            for (Session s : sessions.values()) {
                if (user != null && user.userId.equals(s.userId)) {
                    store.setDeviceUser(s.vid, null);
                    s.userId = null;
                }
            }
        }
    }

    /** Sets the chats left to the user (the service's own count; a chat uses one, 0003 when none are left). */
    public void setChatTimes(String cntryCode, String phone, int times) {
        synchronized (store) {
            store.findUser(cntryCode, phone).chatTimes = times;
        }
    }

    /** Adds a conversation named after its first prompt, each prompt answered (as chats made earlier on another device); with collect, each answer is collected too. */
    public void addChat(String cntryCode, String phone, boolean collect, String... prompts) {
        synchronized (store) {
            Store.User user = store.findUser(cntryCode, phone);
            Store.Conversation c = store.newConversation(user, prompts[0]);
            for (String prompt : prompts) {
                store.addMessage(c, "user", prompt, new ArrayList<>());
                Store.Message reply = store.addMessage(c, "assistant", Streams.answer(prompt, 0), new ArrayList<>());
                if (collect) {
                    store.collect(user, reply);
                }
            }
        }
    }

    /** The stand-in SMS gateway's outbox (what its log shows): the code last sent, or null. */
    public String sentSmsCode(String purpose, String cntryCode, String phone) {
        return store.sentCode(purpose, cntryCode, phone);
    }

    static SM4 sm4(String hexKey) {
        byte[] key = HexUtil.decodeHex(hexKey);
        return new SM4(Mode.CBC, Padding.PKCS5Padding, key, key);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexUtil.encodeHexStr(b);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("cos/") || path.startsWith("h5/")) {
                files(exchange, path);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("app/sys/init".equals(path)) {
                send(exchange, 200, gson.toJson(init(JsonParser.parseString(body).getAsJsonObject())));
                return;
            }
            Session session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("sid")));
            if (session == null) {
                send(exchange, 420, "");
                return;
            }
            if ("app/chat/createChat".equals(path) || "app/sandBox/practice".equals(path)) {
                JsonObject param = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                new Streams(this).stream(exchange, session, path, param);
                return;
            }
            JsonObject param;
            try {
                param = body.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(sm4(session.sk).decryptStr(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 423, "");
                return;
            }
            JsonObject reply = new Endpoints(this).call(path, session, param);
            send(exchange, 200, sm4(session.sk).encryptHex(gson.toJson(reply)));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "");
        }
    }

    /**
     * The storage that the COS stand-in uploads to (PUT cos/BUCKET/KEY, then GET it back), and the
     * web pages the app opens (h5/NAME.html: a plain page titled with its name).
     */
    private void files(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        byte[] bytes;
        int status = 200;
        String type = "application/octet-stream";
        if (path.startsWith("cos/") && "PUT".equals(method)) {
            objects.put(path, exchange.getRequestBody().readAllBytes());
            bytes = new byte[0];
        } else if (path.startsWith("cos/")) {
            bytes = objects.get(path);
            if (bytes == null) {
                status = 404;
                bytes = new byte[0];
            }
        } else {
            String name = path.substring("h5/".length()).replaceFirst("\\.html$", "");
            bytes = ("<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject init(JsonObject param) {
        String tk = sm2.decryptStr(param.get("tk").getAsString(), KeyType.PrivateKey, StandardCharsets.UTF_8);
        String vid = null;
        JsonElement sentVid = param.get("vid");
        if (sentVid != null && !sentVid.getAsString().isEmpty()) {
            try {
                vid = sm4(tk).decryptStr(sentVid.getAsString(), StandardCharsets.UTF_8);
            } catch (RuntimeException ignored) {
                // an unreadable vid is replaced by a new one
            }
        }
        if (vid == null || vid.isEmpty()) {
            vid = randomHex(8);
        }
        String sid = randomHex(16);
        String sk = randomHex(16);
        String userId = store.userOfDevice(vid);
        sessions.put(sid, new Session(sk, vid, userId));
        JsonObject data = new JsonObject();
        data.addProperty("sid", sm4(tk).encryptHex(sid));
        data.addProperty("sk", sm4(tk).encryptHex(sk));
        data.addProperty("vid", sm4(tk).encryptHex(vid));
        data.addProperty("userId", userId == null ? "" : userId);
        return envelope("00", "ok", data);
    }

    static JsonObject envelope(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resp", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
