package app.media;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's settings: the stored user, invite code, conversation and lock switches in the
 * default MMKV store, and an in-memory cache of session values (keys key_data_cache_*).
 * Lock settings and the last conversation are kept per user id.
 */
public final class AppSettingsStore {
    private static final AppSettingsStore INSTANCE = new AppSettingsStore();

    /** Session values that are not persisted (session keys, the toy in use). */
    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /** The same map as cache. */
    public final ConcurrentHashMap<String, Object> dataCache = cache;

    private AppSettingsStore() {
    }

    public static AppSettingsStore getInstance() {
        return INSTANCE;
    }

    public Object getCachedValue(String key) {
        return cache.get(key);
    }

    // User

    public static AIGetUserInfoRespParam getUserInfo() {
        String json = MMKV.defaultMMKV().decodeString("key_data_file_userInfo");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, AIGetUserInfoRespParam.class);
    }

    public static AIGetUserInfoRespParam getCurrentUser() {
        return getUserInfo();
    }

    /** null removes the stored user (logout). */
    public static void saveUserInfo(AIGetUserInfoRespParam userInfo) {
        MMKV.defaultMMKV().encode("key_data_file_userInfo", userInfo == null ? null : new Gson().toJson(userInfo));
    }

    private static String userKey(String suffix) {
        AIGetUserInfoRespParam user = getUserInfo();
        return user == null || TextUtils.isEmpty(user.getUserId()) ? null : user.getUserId() + suffix;
    }

    private static String decodeUserString(String suffix) {
        String key = userKey(suffix);
        return key == null ? "" : MMKV.defaultMMKV().decodeString(key, "");
    }

    private static void encodeUserString(String suffix, String value) {
        String key = userKey(suffix);
        if (key != null) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }

    private static boolean decodeUserBool(String suffix) {
        String key = userKey(suffix);
        return key != null && MMKV.defaultMMKV().decodeBool(key, false);
    }

    private static void encodeUserBool(String suffix, boolean value) {
        String key = userKey(suffix);
        if (key != null) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }

    // Invite

    public static void saveInviteCode(String inviteCode) {
        MMKV.defaultMMKV().encode("key_data_file_inviteCode", inviteCode);
    }

    public static String getInviteCode() {
        return MMKV.defaultMMKV().decodeString("key_data_file_inviteCode", "");
    }

    /** Written by the home screen from the entry-url answer. */
    public static String getInviteFlag() {
        return MMKV.defaultMMKV().decodeString("key_data_file_inviteFlag", "");
    }

    // Conversations

    public static void saveConversationId(String conversationId) {
        encodeUserString("_lastConversationId", conversationId);
    }

    public static String getConversationId() {
        return decodeUserString("_lastConversationId");
    }

    public static void saveConversationName(String conversationName) {
        encodeUserString("_lastConversationName", conversationName);
    }

    public static void setSendConversationId(String conversationId) {
        encodeUserString("_sendConversationId", conversationId);
    }

    public static String getSendConversationId() {
        return decodeUserString("_sendConversationId");
    }

    public static void setSendConversationName(String conversationName) {
        encodeUserString("_sendConversationName", conversationName);
    }

    // Voice replies (chat, content and drill screens share the switch; on by default)

    public static boolean isVoiceEnabled() {
        return MMKV.defaultMMKV().decodeBool("key_data_file_voice_enable", true);
    }

    public static void setVoiceEnabled(boolean enabled) {
        MMKV.defaultMMKV().encode("key_data_file_voice_enable", enabled);
    }

    public static boolean isVoiceBroadcastEnabled() {
        return isVoiceEnabled();
    }

    public static void setVoiceBroadcastEnabled(boolean enabled) {
        setVoiceEnabled(enabled);
    }

    // App lock (per user)

    public static boolean isAppLockEnabled() {
        return decodeUserBool("key_app_lock_enable");
    }

    public static boolean isGestureLockEnabled() {
        return decodeUserBool("key_gesture_lock_enable");
    }

    public static void setGestureLockEnabled(boolean enabled) {
        encodeUserBool("key_gesture_lock_enable", enabled);
    }

    /** The stored pattern hash, "" when none. */
    public static String getGesturePattern() {
        return decodeUserString("key_gesture_lock_pattern");
    }

    public static boolean isBiometricLockEnabled() {
        return decodeUserBool("key_biometric_lock_enable");
    }

    public static void setBiometricLockEnabled(boolean enabled) {
        encodeUserBool("key_biometric_lock_enable", enabled);
    }
}
