package com.Selralio.rbx.calc.free.hack;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static void putString(final Context context, final String s, final String s2) {
        // All helpers share one private preferences file, and commit() writes synchronously.
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", 0).edit();
        edit.putString(s, s2);
        edit.commit();
    }

    public static String getString(final Context context, final String s) {
        return context.getSharedPreferences("romconfig", 0).getString(s, null);
    }

    public static void putLong(final Context context, final String s, final long n) {
        // Skips the write when the value already matches. The default of 0 for a missing key means
        // storing 0 leaves the key absent, which still reads back as 0.
        if (n == getLong(context, s)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", 0).edit();
        edit.putLong(s, n);
        edit.commit();
    }

    /**
     * Returns 0 for a missing key.
     */
    public static long getLong(final Context context, final String s) {
        return context.getSharedPreferences("romconfig", 0).getLong(s, 0L);
    }

    public static void putInt(final Context context, final String s, final int n) {
        if (n == getInt(context, s)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", 0).edit();
        edit.putInt(s, n);
        edit.commit();
    }

    public static int getInt(final Context context, final String s) {
        return context.getSharedPreferences("romconfig", 0).getInt(s, 0);
    }

    public static void putBoolean(final Context context, final String s, final Boolean b) {
        if (b == getBoolean(context, s)) {
            return;
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("romconfig", 0).edit();
        edit.putBoolean(s, b);
        edit.commit();
    }

    public static Boolean getBoolean(final Context context, final String s) {
        // A missing key reads as false.
        return context.getSharedPreferences("romconfig", 0).getBoolean(s, false);
    }
}
