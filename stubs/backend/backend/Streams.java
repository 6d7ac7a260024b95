package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's streamed replies (server-sent events, plain JSON): app/chat/createChat
 * {prompt, conversationId, images?, roleId?} and app/sandBox/practice {message, id}. The reply is
 * made from the prompt, sent as "delta" events and a closing "done" event, and stored with the
 * prompt as messages; each reply uses up one of the user's chat times.
 */
final class Streams {
    private final StandInBackend backend;

    Streams(StandInBackend backend) {
        this.backend = backend;
    }

    void stream(HttpExchange exchange, StandInBackend.Session session, String path, JsonObject p) throws IOException {
        Store store = backend.store;
        Store.User user = session.userId == null ? null : store.users.get(session.userId);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            if (user == null) {
                send(out, event("0001", "please log in", "", "done", "", null));
                return;
            }
            boolean drill = path.startsWith("app/sandBox");
            String prompt = Endpoints.str(p, drill ? "message" : "prompt");
            Store.Message reply;
            synchronized (store) {
                if (user.chatTimes <= 0) {
                    send(out, event("0003", "chat times used up", "", "done", "0", user));
                    return;
                }
                Store.Conversation c = drill ? drill(store, user, Endpoints.str(p, "id"))
                        : store.conversation(user, Endpoints.str(p, "conversationId"));
                if (c == null) {
                    c = store.newConversation(user, "New chat");
                }
                if (c.messages.isEmpty() && !prompt.isEmpty()) {
                    store.rename(c, prompt.length() > 12 ? prompt.substring(0, 12) : prompt);
                }
                List<String> images = new ArrayList<>();
                if (p.get("images") instanceof JsonArray) {
                    for (JsonElement image : p.getAsJsonArray("images")) {
                        images.add(image.getAsString());
                    }
                }
                store.addMessage(c, "user", prompt, images);
                reply = store.addMessage(c, "assistant", "", new ArrayList<>());
                reply.state = "0";
                user.chatTimes--;
            }
            String text = answer(prompt, images(p));
            StringBuilder sent = new StringBuilder();
            for (int i = 0; i < text.length(); i += 4) {
                String chunk = text.substring(i, Math.min(text.length(), i + 4));
                sent.append(chunk);
                reply.content = sent.toString();
                send(out, event("00", "", reply.messageId, "delta", chunk, null));
            }
            reply.state = "1";
            send(out, event("00", "", reply.messageId, "done", "", user));
        }
    }

    private static int images(JsonObject p) {
        return p.get("images") instanceof JsonArray ? p.getAsJsonArray("images").size() : 0;
    }

    /** The drill's conversation, kept with the user's others under the id "drill-" + drill id. */
    private static Store.Conversation drill(Store store, Store.User user, String id) {
        Store.Conversation c = store.conversation(user, "drill-" + id);
        if (c == null) {
            c = store.newConversation(user, "Drill " + id);
            c.conversationId = "drill-" + id;
        }
        return c;
    }

    /** A reply made from the prompt: its words in reverse order, with their count. */
    static String answer(String prompt, int images) {
        String[] words = prompt.trim().split("\\s+");
        StringBuilder reversed = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) {
            reversed.append(words[i]).append(i > 0 ? " " : "");
        }
        return reversed + " (" + (prompt.trim().isEmpty() ? 0 : words.length) + " words"
                + (images > 0 ? ", " + images + " images" : "") + ")";
    }

    private static JsonObject event(String code, String message, String messageId, String event, String content,
                                    Store.User user) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.addProperty("messageId", messageId);
        e.addProperty("event", event);
        e.addProperty("content", content);
        if (user != null) {
            e.addProperty("times", String.valueOf(user.chatTimes));
            e.addProperty("vip", "0");
        }
        return e;
    }

    private static void send(OutputStream out, JsonObject event) throws IOException {
        out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
