/*
 * Routes each decrypted request, by its path, to code that reads and changes the in-memory Store
 * and builds a reply envelope. A version below the backend.minVersion property gets "0042" on
 * every path except app/sys/update. Sign-up, login, password, country, settings, app and toy paths
 * answer without a signed-in user, and logging in stores the user on the session and the device.
 * Any other path needs the session's user (otherwise "0001") and runs while holding the store's
 * lock. Conversation paths that are not matched first need a known conversationId, and a path
 * matched nowhere gets "0404".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's encrypted endpoints (AIServiceInterface): each takes the decrypted param
 * JSON and gives the reply envelope. Codes: "00" success, "0001" not logged in, "0002" a refused
 * request (wrong code or password, unknown item), "0003" chat times used up, "0042" an app
 * version below -Dbackend.minVersion (which must update).
 */
final class Endpoints {
    private final StandInBackend backend;
    private final Store store;

    Endpoints(StandInBackend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static String str(JsonObject param, String name) {
        JsonElement e = param.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject ok(JsonObject data) {
        return StandInBackend.envelope("00", "ok", data);
    }

    static JsonObject refuse(String msg) {
        return StandInBackend.envelope("0002", msg, null);
    }

    private JsonObject data(String name, Object value) {
        JsonObject data = new JsonObject();
        data.add(name, backend.gson.toJsonTree(value));
        return data;
    }

    JsonObject call(String path, StandInBackend.Session session, JsonObject p) {
        String cc = str(p, "cntryCode");
        String phone = str(p, "phone");
        if (!"app/sys/update".equals(path) && !str(p, "version").isEmpty()
                && Integer.parseInt(str(p, "version")) < Integer.getInteger("backend.minVersion", 0)) {
            return StandInBackend.envelope("0042", "please update the app", null);
        }
        switch (path) {
            case "app/register/sendSms":
                if (store.findUser(cc, phone) != null) {
                    return refuse("phone number already registered");
                }
                store.sendSms("register", cc, phone);
                return ok(null);
            case "app/login/sendSms":
            case "app/resetPwd/sendSms":
            case "app/changePwd/sendSms":
                if (store.findUser(cc, phone) == null) {
                    return refuse("phone number not registered");
                }
                store.sendSms(path.split("/")[1], cc, phone);
                return ok(null);
            case "app/register/commit": {
                if (store.findUser(cc, phone) != null || !store.checkSms("register", cc, phone, str(p, "smsCode"))) {
                    return refuse("wrong verification code");
                }
                Store.User user = store.addUser(cc, phone, str(p, "password"));
                return login(session, user);
            }
            case "app/login/vfySms": {
                Store.User user = store.findUser(cc, phone);
                if (user == null || !store.checkSms("login", cc, phone, str(p, "smsCode"))) {
                    return refuse("wrong verification code");
                }
                return login(session, user);
            }
            case "app/login/vfyPwd": {
                Store.User user = store.findUser(cc, phone);
                if (user == null || user.password == null || !user.password.equals(str(p, "password"))) {
                    return refuse("wrong phone number or password");
                }
                return login(session, user);
            }
            case "app/resetPwd/commit":
            case "app/changePwd/commit": {
                Store.User user = store.findUser(cc, phone);
                if (user == null || !store.checkSms(path.split("/")[1], cc, phone, str(p, "smsCode"))) {
                    return refuse("wrong verification code");
                }
                user.password = str(p, "password");
                return ok(null);
            }
            case "app/sys/cntryInfo":
                return countries();
            case "app/sys/getParam": {
                JsonObject data = new JsonObject();
                data.addProperty("entryUrl", "https://www.service.example/h5/index.html");
                data.addProperty("flag", "1");
                data.addProperty("chatTimesMax", String.valueOf(Store.CHAT_TIMES));
                data.addProperty("chatTimesMin", "1");
                return ok(data);
            }
            case "app/sys/param":
                return ok(data("params", Map.of("customerService", "1", "chatTimes", String.valueOf(Store.CHAT_TIMES))));
            case "app/sys/update":
                return update(str(p, "version"));
            case "app/sys/getApps":
                return ok(data("appInfos", apps()));
            case "app/toy/list": {
                // The user's chosen toy is the one in use ("1"); the others can be switched to ("0").
                Store.User owner = session.userId == null ? null : store.users.get(session.userId);
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> toy : toys(null)) {
                    Map<String, String> t = new java.util.HashMap<>(toy);
                    t.put("status", owner != null && owner.toyId.equals(toy.get("toyId")) ? "1" : "0");
                    list.add(t);
                }
                return ok(data("toyInfos", list));
            }
            default:
                break;
        }
        Store.User user = session.userId == null ? null : store.users.get(session.userId);
        if (user == null) {
            return StandInBackend.envelope("0001", "please log in", null);
        }
        return userCall(path, session, user, p, cc, phone);
    }

    private JsonObject login(StandInBackend.Session session, Store.User user) {
        session.userId = user.userId;
        store.setDeviceUser(session.vid, user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        return ok(data);
    }

    private JsonObject userCall(String path, StandInBackend.Session session, Store.User user, JsonObject p,
                                String cc, String phone) {
        synchronized (store) {
            switch (path) {
                case "app/user/getUserInfo":
                    return ok(userInfo(user));
                case "app/user/updateUserInfo":
                    if (!str(p, "image").isEmpty()) {
                        user.image = str(p, "image");
                    }
                    if (!str(p, "name").isEmpty()) {
                        user.name = str(p, "name");
                    }
                    return ok(null);
                case "app/user/logout":
                    session.userId = null;
                    store.setDeviceUser(session.vid, null);
                    return ok(null);
                case "app/user/cancel":
                    store.removeUser(user);
                    session.userId = null;
                    return ok(null);
                case "app/changeMobile/sendSms":
                    if (store.findUser(cc, phone) != null) {
                        return refuse("phone number already registered");
                    }
                    store.sendSms("changeMobile", cc, phone);
                    return ok(null);
                case "app/changeMobile/commit":
                    if (!store.checkSms("changeMobile", cc, phone, str(p, "smsCode"))
                            || (user.password != null && !str(p, "password").isEmpty() && !user.password.equals(str(p, "password")))) {
                        return refuse("wrong verification code or password");
                    }
                    user.cntryCode = cc;
                    user.phone = phone;
                    return ok(null);
                case "app/toy/commit":
                    if (toys(str(p, "toyId")).isEmpty()) {
                        return refuse("unknown toy");
                    }
                    user.toyId = str(p, "toyId");
                    return ok(null);
                case "app/recommend/anchorList":
                    return ok(data("anchorInfos", anchors()));
                case "app/recommend/posterText": {
                    JsonObject data = new JsonObject();
                    data.addProperty("text", user.name + " invites you, invite code " + user.inviteCode);
                    return ok(data);
                }
                case "app/sandBox/report": {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", str(p, "id"));
                    return ok(data);
                }
                default:
                    return conversations(path, user, p);
            }
        }
    }

    private JsonObject conversations(String path, Store.User user, JsonObject p) {
        Store.Conversation c = store.conversation(user, str(p, "conversationId"));
        switch (path) {
            case "app/chat/createConversation":
            case "app/conversation/create": {
                Store.Conversation created = store.newConversation(user, "New chat");
                JsonObject data = new JsonObject();
                data.addProperty("conversationId", created.conversationId);
                if (path.startsWith("app/chat")) {
                    data.add("toyInfo", backend.gson.toJsonTree(toys(user.toyId).get(0)));
                }
                return ok(data);
            }
            case "app/conversation/list": {
                List<Store.Conversation> list = new ArrayList<>(user.conversations);
                list.sort(Comparator.comparing((Store.Conversation x) -> !"1".equals(x.type))
                        .thenComparing(x -> -x.order));
                List<Map<String, String>> infos = new ArrayList<>();
                for (Store.Conversation x : list) {
                    infos.add(Map.of("conversationId", x.conversationId, "name", x.name, "type", x.type));
                }
                return ok(data("conversationInfos", infos));
            }
            case "app/chat/messageInfo": {
                Store.Message m = store.message(user, str(p, "messageId"));
                if (m == null) {
                    return refuse("unknown message");
                }
                JsonObject data = new JsonObject();
                data.addProperty("content", m.content);
                data.addProperty("state", m.state);
                return ok(data);
            }
            case "app/chat/feedback": {
                Store.Message m = store.message(user, str(p, "messageId"));
                if (m == null) {
                    return refuse("unknown message");
                }
                m.feedback = str(p, "feedback");
                return ok(null);
            }
            case "app/chat/messageCollect": {
                Store.Message m = store.message(user, str(p, "messageId"));
                if (m == null) {
                    return refuse("unknown message");
                }
                store.collect(user, m);
                return ok(null);
            }
            case "app/chat/messageCollectList": {
                List<Store.Collect> page = new ArrayList<>();
                boolean after = str(p, "collectId").isEmpty();
                for (Store.Collect x : user.collects) {
                    if (after && page.size() < 10) {
                        page.add(x);
                    }
                    after |= x.collectId.equals(str(p, "collectId"));
                }
                return ok(data("collectInfo", page));
            }
            case "app/chat/messageCollectDetail":
            case "app/chat/messageCollectCancel": {
                Store.Collect found = null;
                for (Store.Collect x : user.collects) {
                    if (x.collectId.equals(str(p, "collectId")) || x.messageId.equals(str(p, "messageId"))) {
                        found = x;
                    }
                }
                if (found == null) {
                    return refuse("unknown collection");
                }
                if (path.endsWith("Cancel")) {
                    user.collects.remove(found);
                    return ok(null);
                }
                return ok(backend.gson.toJsonTree(found).getAsJsonObject());
            }
            case "app/chat/search":
                return search(user, str(p, "keyword"), str(p, "index"));
            default:
                break;
        }
        if (c == null) {
            return refuse("unknown conversation");
        }
        switch (path) {
            case "app/conversation/rename":
                store.rename(c, str(p, "name"));
                return ok(null);
            case "app/conversation/sort":
                c.type = "1".equals(str(p, "type")) ? "1" : "0";
                return ok(null);
            case "app/conversation/delete":
                user.conversations.remove(c);
                user.collects.removeIf(x -> x.conversationId.equals(c.conversationId));
                return ok(null);
            case "app/chat/clearConversation":
                c.messages.clear();
                return ok(null);
            case "app/chat/listMessage":
                return ok(data("messageInfos", page(c, str(p, "beforeId"), str(p, "limit"), false)));
            case "app/chat/messages":
                return ok(data("messageInfos", page(c, str(p, "index"), str(p, "limit"), "1".equals(str(p, "type")))));
            case "app/chat/index": {
                int at = indexOf(c, str(p, "index"));
                int from = Math.max(0, at - 5);
                return ok(data("messageInfos", new ArrayList<>(c.messages.subList(from, Math.min(c.messages.size(), from + 10)))));
            }
            default:
                return StandInBackend.envelope("0404", "unknown endpoint " + path, null);
        }
    }

    /** The message at cursor (its index or id); -1 when none. */
    private static int indexOf(Store.Conversation c, String cursor) {
        for (int i = 0; i < c.messages.size(); i++) {
            Store.Message m = c.messages.get(i);
            if (m.index.equals(cursor) || m.messageId.equals(cursor)) {
                return i;
            }
        }
        return -1;
    }

    /** Up to limit messages before the cursor (the latest without one), or after it when newer. */
    private static List<Store.Message> page(Store.Conversation c, String cursor, String limit, boolean newer) {
        int n = limit.isEmpty() ? 10 : Integer.parseInt(limit);
        int at = indexOf(c, cursor);
        int size = c.messages.size();
        if (newer) {
            int from = at + 1;
            return new ArrayList<>(c.messages.subList(Math.min(from, size), Math.min(size, from + n)));
        }
        int to = at < 0 ? size : at;
        return new ArrayList<>(c.messages.subList(Math.max(0, to - n), to));
    }

    private JsonObject search(Store.User user, String keyword, String cursor) {
        List<Store.Message> found = new ArrayList<>();
        for (Store.Conversation c : user.conversations) {
            for (Store.Message m : c.messages) {
                if (!keyword.isEmpty() && m.content != null && m.content.contains(keyword)) {
                    found.add(m);
                }
            }
        }
        found.sort(Comparator.comparing((Store.Message m) -> -Long.parseLong(m.messageId)));
        int from = 0;
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).index.equals(cursor)) {
                from = i + 1;
            }
        }
        return ok(data("messageInfos", new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(found.size(), from + 10)))));
    }

    private JsonObject countries() {
        Map<String, JsonArray> byIndex = new LinkedHashMap<>();
        for (Store.Country country : store.countries) {
            byIndex.computeIfAbsent(country.index, k -> new JsonArray()).add(backend.gson.toJsonTree(country));
        }
        JsonArray infos = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byIndex.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("index", e.getKey());
            info.add("cntryInfos", e.getValue());
            infos.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("cntryIndexInfos", infos);
        return ok(data);
    }

    /** Settings: -Dbackend.latestVersion (an optional update below it) and -Dbackend.minVersion (forced). */
    private static JsonObject update(String version) {
        int current = version.isEmpty() ? 0 : Integer.parseInt(version);
        int latest = Integer.getInteger("backend.latestVersion", 16);
        int min = Integer.getInteger("backend.minVersion", 0);
        JsonObject data = new JsonObject();
        data.addProperty("update", current < min ? "2" : current < latest ? "1" : "0");
        data.addProperty("url", "https://www.service.example/download/app-" + latest + ".apk");
        data.addProperty("detail", "Version " + latest);
        return ok(data);
    }

    private static JsonObject userInfo(Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("mobile", user.phone);
        data.addProperty("name", user.name);
        data.addProperty("image", user.image);
        data.addProperty("inviteCode", user.inviteCode);
        data.addProperty("chatTimes", String.valueOf(user.chatTimes));
        data.addProperty("vipFlag", "0");
        data.addProperty("anchorFlag", "0");
        data.addProperty("diamond", "0");
        data.addProperty("energy", "0");
        data.addProperty("point", "0");
        data.addProperty("userSig", user.userSig);
        data.add("role", new JsonArray());
        return data;
    }

    private static List<Map<String, String>> toys(String toyId) {
        List<Map<String, String>> toys = new ArrayList<>();
        String[][] all = {{"1", "Bear"}, {"2", "Rabbit"}};
        for (String[] toy : all) {
            if (toyId == null || toy[0].equals(toyId)) {
                toys.add(Map.of("toyId", toy[0], "name", toy[1], "status", "1", "type", "1", "battery", "100",
                        "image", "", "logo", ""));
            }
        }
        return toys;
    }

    private static List<Map<String, String>> apps() {
        return List.of(
                Map.of("title", "Stories", "type", "1", "needVip", "0", "url", "https://www.service.example/h5/stories.html",
                        "image", "", "times", "10", "point", "0", "diamond", "0"),
                Map.of("title", "Drill", "type", "2", "needVip", "1", "url", "https://www.service.example/h5/drill.html",
                        "image", "", "times", "0", "point", "1", "diamond", "1"));
    }

    private static List<Map<String, String>> anchors() {
        return List.of(Map.of("code", "A1001", "name", "Anchor One"), Map.of("code", "A1002", "name", "Anchor Two"));
    }
}
