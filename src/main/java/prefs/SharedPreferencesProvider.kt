package prefs

import android.content.SharedPreferences

/** Gives the preferences a store keeps its values in. */
fun interface SharedPreferencesProvider : () -> SharedPreferences
