package app.sitecontent;

import android.content.SharedPreferences;

import prefs.SharedPreferencesProvider;

/**
 * Stores serialized values in SharedPreferences under caller-given keys.
 */
public final class HelloResponseCache {
    public final w9.a_2<SharedPreferences> sharedPreferencesProvider;

    public HelloResponseCache(SharedPreferencesProvider getSharedPreferences) {
        x9.l_2.e(getSharedPreferences, "getSharedPreferences");
        this.sharedPreferencesProvider = getSharedPreferences;
        // Every construction deletes any stored "helloResponseJson" entry. A value under that key
        // never carries over into a new instance.
        String[] keys = {"helloResponseJson"};
        SharedPreferences.Editor editor = ((SharedPreferences) getSharedPreferences.b()).edit();
        editor.remove(keys[0]);
        editor.apply();
    }

    public final <T> void putValue(String key, T value, w9.l_2<? super T, String> serializer) {
        // If the value or its serialization is null, nothing is written. The old entry under key
        // then stays as it was.
        SharedPreferences.Editor editor = this.sharedPreferencesProvider.b().edit();
        if (value != null) {
            String serialized = serializer.invoke(value);
            if (serialized != null) {
                editor.putString(key, serialized);
            }
        }
        editor.apply();
    }

    public final <T> T getValue(String key, w9.l_2<? super String, ? extends T> deserializer) {
        // A missing key returns null without calling the deserializer.
        String string = this.sharedPreferencesProvider.b().getString(key, null);
        if (string != null) {
            return deserializer.invoke(string);
        }
        return null;
    }
}
