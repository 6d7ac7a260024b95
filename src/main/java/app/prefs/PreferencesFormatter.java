/*
 * Formats one preference map entry as an indented "name = value" line; MutablePreferences.toString
 * passes the shared FORMATTER to joinToString.
 */
package app.prefs;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferencesFormatter extends Lambda implements Function1 {
    public static final PreferencesFormatter FORMATTER = new PreferencesFormatter(1);

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "entry");
        // The key is cast to PreferenceKey and the value is printed in its string form, so the key
        // "theme" holding "dark" gives "  theme = dark".
        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
    }

    /**
     * An arity of 1 matches the single entry parameter that invoke takes.
     */
    public PreferencesFormatter(int arity) {
        super(arity);
    }
}
