/*
 * Stores values in SharedPreferences as strings and reads them back, converting through functions
 * the caller supplies. The preferences object is fetched from the provider on every call rather
 * than held. Building a cache deletes the "helloResponseJson" entry at once, so anything stored
 * under that key before then is gone.
 */
package app.sitecontent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import prefs.SharedPreferencesProvider;

public final class HelloResponseCache {
    public final Function0<SharedPreferences> sharedPreferencesProvider;

    public HelloResponseCache(SharedPreferencesProvider getSharedPreferences) {
        Intrinsics.checkNotNullParameter(getSharedPreferences, "getSharedPreferences");
        this.sharedPreferencesProvider = getSharedPreferences;
        String[] keys = {"helloResponseJson"};
        SharedPreferences.Editor editor = getSharedPreferences.invoke().edit();
        editor.remove(keys[0]);
        editor.apply();
    }

    public final <T> void putValue(String key, T value, Function1<? super T, String> serializer) {
        SharedPreferences.Editor editor = this.sharedPreferencesProvider.invoke().edit();
        // When value is null, or the serializer returns null, nothing is put, and any string
        // already stored under key stays as it was. apply still runs, on an empty edit.
        if (value != null) {
            String serialized = serializer.invoke(value);
            if (serialized != null) {
                editor.putString(key, serialized);
            }
        }
        editor.apply();
    }

    public final <T> T getValue(String key, Function1<? super String, ? extends T> deserializer) {
        String string = this.sharedPreferencesProvider.invoke().getString(key, null);
        // A missing key yields null without calling the deserializer.
        if (string != null) {
            return deserializer.invoke(string);
        }
        return null;
    }
}
