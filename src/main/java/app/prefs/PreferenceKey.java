/*
 * Names a preference. Two keys with the same name are equal and have the same hash, so either key
 * reads or replaces the same entry in the map of MutablePreferences.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceKey {

    public final String name;

    public PreferenceKey(String name) {
        // A null name is rejected here, so hashCode and toString can rely on a non-null name.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PreferenceKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, ((PreferenceKey) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
