package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in backend's state, in memory: users, devices (vid) logged in as a user, SMS codes,
 * conversations with their messages, collections, feedback and drills. Methods synchronize on
 * the store.
 */
final class Store {
    static final int CHAT_TIMES = 20;

    static final class User {
        String userId;
        String cntryCode;
        String phone;
        String password;
        String name;
        String image = "";
        String inviteCode;
        /** The IM signature the desk (customer service) logs in with, issued with the account. */
        String userSig;
        int chatTimes = CHAT_TIMES;
        String toyId = "1";
        final List<Conversation> conversations = new ArrayList<>();
        final List<Collect> collects = new ArrayList<>();
    }

    static final class Conversation {
        String conversationId;
        String name;
        /** "1" pinned, "0" not. */
        String type = "0";
        long order;
        final List<Message> messages = new ArrayList<>();
    }

    static final class Message {
        String messageId;
        String conversationId;
        String role;
        /** The name of its conversation (search results and the content screen show it). */
        String name;
        String content;
        List<String> images;
        String time;
        String index;
        /** "1" once the reply is complete. */
        transient String state = "1";
        transient String feedback;
    }

    static final class Collect {
        String collectId;
        String conversationId;
        String title;
        String content;
        List<String> images;
        String time;
        transient String messageId;
    }

    static final class Country {
        String cntryCode;
        String cntryName;
        transient String index;
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> deviceUsers = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<Country> countries = new ArrayList<>();

    Store(File countryFile) throws IOException {
        for (String line : Files.readAllLines(countryFile.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.split(",", 3);
            if (parts.length == 3 && !line.startsWith("#")) {
                Country country = new Country();
                country.cntryCode = parts[0].trim();
                country.index = parts[1].trim();
                country.cntryName = parts[2].trim();
                countries.add(country);
            }
        }
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String key(String cntryCode, String phone) {
        return (cntryCode == null ? "" : cntryCode) + "-" + phone;
    }

    /** The stand-in SMS gateway: the code goes to the backend's log. */
    synchronized void sendSms(String purpose, String cntryCode, String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + key(cntryCode, phone), code);
        System.out.println("[backend sms] " + cntryCode + " " + phone + " (" + purpose + "): " + code);
    }

    /** The stand-in SMS gateway's outbox: the code last sent for this purpose and number. */
    String sentCode(String purpose, String cntryCode, String phone) {
        return smsCodes.get(purpose + ":" + key(cntryCode, phone));
    }

    /** A code is good once. */
    synchronized boolean checkSms(String purpose, String cntryCode, String phone, String code) {
        String k = purpose + ":" + key(cntryCode, phone);
        if (code != null && code.equals(smsCodes.get(k))) {
            smsCodes.remove(k);
            return true;
        }
        return false;
    }

    synchronized User findUser(String cntryCode, String phone) {
        for (User user : users.values()) {
            if (key(cntryCode, phone).equals(key(user.cntryCode, user.phone))) {
                return user;
            }
        }
        return null;
    }

    synchronized User addUser(String cntryCode, String phone, String password) {
        User user = new User();
        user.userId = newId();
        user.cntryCode = cntryCode;
        user.phone = phone;
        user.password = password;
        user.name = "User" + phone.substring(Math.max(0, phone.length() - 4));
        user.inviteCode = Long.toString(Long.parseLong(user.userId) * 7919, 36).toUpperCase(Locale.US);
        user.userSig = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        users.put(user.userId, user);
        return user;
    }

    String userOfDevice(String vid) {
        return deviceUsers.get(vid);
    }

    void setDeviceUser(String vid, String userId) {
        if (userId == null) {
            deviceUsers.remove(vid);
        } else {
            deviceUsers.put(vid, userId);
        }
    }

    synchronized void removeUser(User user) {
        users.remove(user.userId);
        deviceUsers.values().removeIf(user.userId::equals);
    }

    synchronized Conversation conversation(User user, String conversationId) {
        for (Conversation c : user.conversations) {
            if (c.conversationId.equals(conversationId)) {
                return c;
            }
        }
        return null;
    }

    /** Names the conversation and so its messages. */
    synchronized void rename(Conversation c, String name) {
        c.name = name;
        c.messages.forEach(m -> m.name = name);
    }

    synchronized Conversation newConversation(User user, String name) {
        Conversation c = new Conversation();
        c.conversationId = newId();
        c.name = name;
        c.order = ids.incrementAndGet();
        user.conversations.add(c);
        return c;
    }

    synchronized Message addMessage(Conversation c, String role, String content, List<String> images) {
        Message m = new Message();
        m.messageId = newId();
        m.conversationId = c.conversationId;
        m.role = role;
        m.name = c.name;
        m.content = content;
        m.images = images;
        m.time = now();
        m.index = newId(); // the app pages search results by index alone: unique across conversations
        c.messages.add(m);
        c.order = ids.incrementAndGet();
        return m;
    }

    /** A collection is titled with the question its reply answered: the user message before it. */
    synchronized void collect(User user, Message m) {
        Collect collect = new Collect();
        collect.collectId = newId();
        collect.messageId = m.messageId;
        collect.conversationId = m.conversationId;
        Conversation of = conversation(user, m.conversationId);
        collect.title = "";
        for (int i = of != null ? of.messages.indexOf(m) - 1 : -1; i >= 0 && collect.title.isEmpty(); i--) {
            if ("user".equals(of.messages.get(i).role)) {
                collect.title = of.messages.get(i).content;
            }
        }
        collect.content = m.content;
        collect.images = m.images;
        collect.time = now();
        user.collects.add(0, collect);
    }

    synchronized Message message(User user, String messageId) {
        for (Conversation c : user.conversations) {
            for (Message m : c.messages) {
                if (m.messageId.equals(messageId)) {
                    return m;
                }
            }
        }
        return null;
    }
}
