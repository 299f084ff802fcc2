/*
 * Wraps one SharedPreferences file with Gson. putObject stages an object's JSON on an editor that
 * is created once per instance, commit writes the staged values, and getObject reads a string back
 * and rebuilds it as the given class.
 */
package com.privilio.app.baba.ramdev.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as Gson JSON strings in a named SharedPreferences file.
 */
public class ComplexPreferences {

    private static Gson GSON = new Gson();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context,
                                                           String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    /**
     * Nothing is written here; the staged value stays invisible to getObject until commit runs.
     */
    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    /**
     * Writes synchronously on the calling thread.
     */
    public void commit() {
        editor.commit();
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public <T> T getObject(String key, Class<T> a) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, a);
    }
}
