package pt.elbevex.android.data.prefs

import android.content.SharedPreferences

/**
 * One string value of the given preferences, stored under key.
 */
class StringPreference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): String? = preferences.getString(key, null)

    fun isSet(): Boolean = preferences.contains(key)

    fun set(value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
