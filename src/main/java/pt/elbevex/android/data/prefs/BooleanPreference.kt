package pt.elbevex.android.data.prefs

import android.content.SharedPreferences

/**
 * One boolean value of the given preferences, stored under key; defaultValue while unset.
 */
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) {
    fun get(): Boolean = preferences.getBoolean(key, defaultValue)
}
