/*
 * Holds preference values in an insertion-ordered map keyed by PreferenceKey, and allows edits
 * until the frozen flag is set. put removes a key when given null and stores any Set as an
 * unmodifiable copy, so a caller cannot change a stored set later. Equality and hash code depend
 * only on the map, and toString lists the entries through PreferencesFormatter.
 */
package app.prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MutablePreferences extends Preferences {

    public final LinkedHashMap preferencesMap;

    // Once set, the preferences were handed back to DataStore and must not change
    public final AtomicBoolean frozen;

    /**
     * The given map is used directly, not copied.
     */
    public MutablePreferences(LinkedHashMap linkedHashMap, boolean isFrozen) {
        this.preferencesMap = linkedHashMap;
        this.frozen = new AtomicBoolean(isFrozen);
    }

    public final void put(PreferenceKey preferenceKey, Object obj) {
        Intrinsics.checkNotNullParameter(preferenceKey, "key");
        // This check runs before any change, so removals are refused on a frozen instance as well.
        if (this.frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
        LinkedHashMap linkedHashMap = this.preferencesMap;
        if (obj == null) {
            if (this.frozen.get()) {
                throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
            }
            linkedHashMap.remove(preferenceKey);
            return;
        }
        boolean isSet = obj instanceof Set;
        Object stored = obj;
        if (isSet) {
            // The set is first copied by toSet and then wrapped, so later changes to the caller's
            // set do not reach the stored value.
            Set setUnmodifiableSet = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) obj));
            Intrinsics.checkNotNullExpressionValue(setUnmodifiableSet, "unmodifiableSet(value.toSet())");
            stored = setUnmodifiableSet;
        }
        linkedHashMap.put(preferenceKey, stored);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MutablePreferences)) {
            return false;
        }
        LinkedHashMap other = ((MutablePreferences) obj).preferencesMap;
        // Only the maps are compared; two instances with equal maps are equal even when only one
        // of them is frozen.
        return Intrinsics.areEqual(this.preferencesMap, other);
    }

    @Override
    public final int hashCode() {
        return this.preferencesMap.hashCode();
    }

    @Override
    public final String toString() {
        // Entries are joined with ",\n" inside "{\n" and "\n}", and the limit of -1 means no
        // truncation; one key "a" holding 1 prints "{\n  a = 1\n}".
        return CollectionsKt.joinToString(this.preferencesMap.entrySet(), ",\n", "{\n", "\n}", -1, "...", PreferencesFormatter.FORMATTER);
    }

    public MutablePreferences(boolean isFrozen) {
        this(new LinkedHashMap(), isFrozen);
    }
}
