/*
 * Static helpers that read and write single values in the private shared-preferences file
 * "romconfig", committing each write synchronously. The long, int and boolean setters first read
 * the stored value and skip the write when it already matches. Because absent keys read as 0 or
 * false, storing 0 or false under an absent key writes nothing.
 */
package com.Selralio.rbx.calc.free.hack;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static void putString(final Context context, final String key, final String value) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit() writes to storage before returning, so a getString right after sees the new
        // value.
        edit.commit();
    }

    /**
     * An absent key returns null here, while the numeric and boolean getters fall back to 0 or
     * false.
     */
    public static String getString(final Context context, final String key) {
        return context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putLong(final Context context, final String key, final long value) {
        if (value == getLong(context, key)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static long getLong(final Context context, final String key) {
        return context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putInt(final Context context, final String key, final int value) {
        if (value == getInt(context, key)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(final Context context, final String key) {
        return context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * The value is unboxed for putBoolean, so a null value throws NullPointerException when it
     * reaches that call.
     */
    public static void putBoolean(final Context context, final String key, final Boolean value) {
        if (value == getBoolean(context, key)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static Boolean getBoolean(final Context context, final String key) {
        return context.getSharedPreferences("romconfig", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
