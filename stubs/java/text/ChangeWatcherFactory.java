package text;

import android.text.Editable;

/**
 * Stand-in for emoji2's EmojiEditableFactory (not public API): the editable factory an emoji
 * EditText installs, made once, and the framework's DynamicLayout change-watcher class when it
 * can be found.
 */
public class ChangeWatcherFactory extends Editable.Factory {
    /**
     * newEditable is not overridden, so editables stay plain even when watcherClass is set, unlike
     * emoji2, which builds them to carry that watcher.
     */
    public static final Object lock = new Object();
    public static volatile ChangeWatcherFactory instance;
    public static Class watcherClass;
}
