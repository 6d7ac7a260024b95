package app.prefs;

/**
 * Stand-in for DataStore's Preferences (the served one is abstract over its own Key type): the base that
 * MutablePreferences extends; it holds nothing itself.
 */
public abstract class Preferences {
}
