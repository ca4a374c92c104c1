package com.Selralio.rbx.calc.free.hack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    @Test
    public void putAndGet() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PreferenceUtils.getString(context, "hack"));
        assertEquals(0L, PreferenceUtils.getLong(context, "time"));
        assertEquals(0, PreferenceUtils.getInt(context, "ok1"));
        assertFalse(PreferenceUtils.getBoolean(context, "ok"));

        PreferenceUtils.putString(context, "hack", "Bob");
        PreferenceUtils.putLong(context, "time", 1L << 40);
        PreferenceUtils.putInt(context, "ok1", 1);
        PreferenceUtils.putBoolean(context, "ok", true);
        assertEquals("Bob", PreferenceUtils.getString(context, "hack"));
        assertEquals(1L << 40, PreferenceUtils.getLong(context, "time"));
        assertEquals(1, PreferenceUtils.getInt(context, "ok1"));
        assertTrue(PreferenceUtils.getBoolean(context, "ok"));
        // All of them live in the one "romconfig" file
        assertEquals(4, context.getSharedPreferences("romconfig", 0).getAll().size());

        PreferenceUtils.putLong(context, "time", 0L);
        PreferenceUtils.putBoolean(context, "ok", false);
        assertEquals(0L, PreferenceUtils.getLong(context, "time"));
        assertFalse(PreferenceUtils.getBoolean(context, "ok"));
    }
}
