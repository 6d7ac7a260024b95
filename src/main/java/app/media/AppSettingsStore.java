/*
 * A singleton reached through getInstance, whose static methods wrap the default MMKV store.
 * User-scoped keys are built by prefixing the stored user's id; with no stored user, those reads
 * return "" or false and those writes are dropped. Built with kind 4 or 5, the same class also
 * serves the image disk cache as a lock table or a key-name cache, keeping its helpers in the
 * untyped primary and secondary fields. Each instance method is therefore valid only for its own
 * kind.
 */
package app.media;

import android.text.TextUtils;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.gson.Gson;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.tencent.mmkv.MMKV;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.delegate.EntryPool;
import app.permission.SharedHelper;
import imagecache.disk.DigestWrapper;
import imagecache.disk.LockEntry;

/**
 * The app's settings: the stored user, invite code, conversation and lock switches in the
 * default MMKV store, and an in-memory cache of session values (keys key_data_cache_*).
 * Lock settings and the last conversation are kept per user id.
 */
public final class AppSettingsStore {
    /**
     * Built with kind 0, so primary and secondary are null.
     */
    private static final AppSettingsStore INSTANCE = new AppSettingsStore();

    /** Session values that are not persisted (session keys, the toy in use). */
    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /** The same map as cache. */
    public final ConcurrentHashMap<String, Object> dataCache = cache;

    private AppSettingsStore() {
        this(0);
    }

    /**
     * Kind 0 is the settings store; the image disk cache (DiskLruCacheWrapper) builds kind 4, its
     * per-key write locks (primary: key to LockEntry, secondary: the EntryPool of free entries), and
     * kind 5, its safe key generator (primary: key to SHA-256 name, secondary: the digest pool).
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public AppSettingsStore(int kind) {
        this.kind = kind;
        if (kind == 4) {
            primary = new HashMap<String, LockEntry>();
            secondary = new EntryPool();
        } else if (kind == 5) {
            // Remembers up to 1000 computed names; the thread-safe digest pool keeps up to 10
            // wrappers.
            primary = new LruCache<Key, String>(1000L);
            secondary = FactoryPools.threadSafe(10, new SharedHelper(null));
        } else {
            primary = null;
            secondary = null;
        }
    }

    /** Kind 5: the file name of a cache key, the hex SHA-256 of its disk cache key. */
    public String computeCacheKey(Key key) {
        LruCache<Key, String> names = (LruCache<Key, String>) primary;
        String name;
        // The LruCache is guarded by its own monitor, but the hash is computed outside it. Two
        // threads that miss the same key may therefore both compute it and store the same name.
        synchronized (names) {
            name = names.get(key);
        }
        if (name == null) {
            Pools.Pool<DigestWrapper> pool = (Pools.Pool<DigestWrapper>) secondary;
            DigestWrapper wrapper = pool.acquire();
            try {
                // The key writes its bytes into the pooled digest; the finally block returns the
                // wrapper even if this throws.
                key.updateDiskCacheKey(wrapper.digest);
                // The 32-byte SHA-256 becomes 64 hex characters.
                name = Util.sha256BytesToHex(wrapper.digest.digest());
            } finally {
                pool.release(wrapper);
            }
            synchronized (names) {
                names.put(key, name);
            }
        }
        return name;
    }

    /** Kind 4: one holder of the key's lock is done; a lock nobody holds goes back to the pool. */
    public void releaseLock(String key) {
        LockEntry entry;
        // The map and the hold count change under this instance's monitor; the free-entry queue is
        // locked separately inside it.
        synchronized (this) {
            entry = ((HashMap<String, LockEntry>) primary).get(key);
            // The count drops by one per release. For example, two holders give 2, then 1 (the
            // entry stays), then 0 (the entry leaves the map).
            if (--entry.holdCount == 0) {
                ((HashMap<String, LockEntry>) primary).remove(key);
                ArrayDeque<LockEntry> free = (ArrayDeque<LockEntry>) ((EntryPool) secondary).queue;
                synchronized (free) {
                    // At most 10 spare entries are kept; any further ones are left to the garbage
                    // collector.
                    if (free.size() < 10) {
                        free.offer(entry);
                    }
                }
            }
        }
        // Unlocking happens after the bookkeeping and outside the monitor, on the entry found
        // above.
        entry.lock.unlock();
    }

    public static AppSettingsStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the key was never put.
     */
    public Object getCachedValue(String key) {
        return cache.get(key);
    }

    // User

    public static AIGetUserInfoRespParam getUserInfo() {
        // The JSON is parsed on every call, so each caller gets a fresh object.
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
        // A per-user key is the user id followed directly by the suffix, with no separator. For
        // example, id "42" with "_lastConversationId" gives "42_lastConversationId", and with
        // "key_app_lock_enable" gives "42key_app_lock_enable". No user, or an empty id, gives
        // null.
        return user == null || TextUtils.isEmpty(user.getUserId()) ? null : user.getUserId() + suffix;
    }

    private static String decodeUserString(String suffix) {
        String key = userKey(suffix);
        // Without a user key the result is "", the same as an unset value.
        return key == null ? "" : MMKV.defaultMMKV().decodeString(key, "");
    }

    private static void encodeUserString(String suffix, String value) {
        String key = userKey(suffix);
        // Without a logged-in user the value is dropped.
        if (key != null) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }

    private static boolean decodeUserBool(String suffix) {
        String key = userKey(suffix);
        // No user reads as false.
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
        // Returns "" when never saved.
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
        // Stays true until the user turns it off, since the default is true.
        return MMKV.defaultMMKV().decodeBool("key_data_file_voice_enable", true);
    }

    public static void setVoiceEnabled(boolean enabled) {
        MMKV.defaultMMKV().encode("key_data_file_voice_enable", enabled);
    }

    /**
     * Aliases of the same stored switch.
     */
    public static boolean isVoiceBroadcastEnabled() {
        return isVoiceEnabled();
    }

    public static void setVoiceBroadcastEnabled(boolean enabled) {
        setVoiceEnabled(enabled);
    }

    // App lock (per user)

    public static boolean isAppLockEnabled() {
        // Read only here; this class has no setter for this key.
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
