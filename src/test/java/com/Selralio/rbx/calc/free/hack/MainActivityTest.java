package com.Selralio.rbx.calc.free.hack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static MainActivity launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Installs the game client, so that check1 turns true. */
    static void installGameClient() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.roblox.client";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Connects as Bob and runs the hack with the game client installed: the rate dialog shows. */
    static View hack(MainActivity activity) {
        activity.edt_name.setText("Bob");
        activity.edt_kc.setText("400");
        activity.edt_vang.setText("25");
        click(activity.getWindow().getDecorView(), R.id.btn_connect);
        click(dialogView(), R.id.btnhuy);
        click(activity.btn_hack, R.id.hack);
        return dialogView();
    }

    @Test
    public void launchOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(activity.banner);
        assertNotNull(activity.interstitial);
        assertEquals("Please turn on the network connection", text(activity.tv_status, R.id.tv_status));
        assertEquals(Color.parseColor("#D32F2F"), activity.tv_status.getCurrentTextColor());
        assertEquals("Calculator", text(activity.btn_hack, R.id.hack));
    }

    @Test
    public void connect() {
        MainActivity activity = launch();
        click(activity.getWindow().getDecorView(), R.id.btn_connect);
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        PreferenceUtils.putBoolean(context, "ok", true);
        PreferenceUtils.putString(context, "hack", "old");
        activity.edt_name.setText("Bob");
        click(activity.getWindow().getDecorView(), R.id.btn_connect);
        View dialog = dialogView();
        assertEquals("The account Bob is connected", text(dialog, R.id.hacktv));
        assertEquals("Connected", text(activity.getWindow().getDecorView(), R.id.tv_connect));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnOk).getVisibility());
        assertEquals("OK", text(dialog, R.id.btnhuy));
        click(dialog, R.id.btnhuy);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PreferenceUtils.getBoolean(context, "ok"));
        assertEquals("", PreferenceUtils.getString(context, "hack"));
    }

    @Test
    public void calculator() {
        MainActivity activity = launch();
        click(activity.btn_hack, R.id.hack);
        assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.edt_kc.setText("400");
        click(activity.btn_hack, R.id.hack);
        View dialog = dialogView();
        Matcher m = Pattern.compile("USD need buy  400 :(\\d+)\\.0 USD").matcher(text(dialog, R.id.txtMessage));
        assertTrue(m.matches());
        int usd = Integer.parseInt(m.group(1));
        assertTrue(usd >= 1 && usd <= 2550);
        assertEquals(View.GONE, dialog.findViewById(R.id.btnRate).getVisibility());
        click(dialog, R.id.btnrateCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void saveHack(long age) {
        PreferenceUtils.putLong(context, "time", System.currentTimeMillis() - age);
        PreferenceUtils.putBoolean(context, "ok", true);
        PreferenceUtils.putString(context, "hack", "Bob");
        PreferenceUtils.putString(context, "kc", "400");
        PreferenceUtils.putString(context, "vang", "25");
    }

    @Test
    public void relaunchWithin32Hours() {
        saveHack(31 * 60 * 60 * 1000L);
        // Without the game client, check1 is false and nothing is restored
        View root = launch().getWindow().getDecorView();
        assertEquals("", text(root, R.id.tv_status));

        installGameClient();
        root = launch().getWindow().getDecorView();
        assertEquals("Connected", text(root, R.id.tv_connect));
        assertEquals("Hacking", text(root, R.id.tv_status));
        assertEquals("Bob", text(root, R.id.edt_name));
        assertEquals("400", text(root, R.id.kc));
        assertEquals("25", text(root, R.id.vang));
    }

    @Test
    public void relaunchAfter32Hours() {
        installGameClient();
        saveHack(33 * 60 * 60 * 1000L);
        MainActivity activity = launch();
        View dialog = dialogView();
        assertEquals("ERROR. There are too many visitors. Please try again", text(dialog, R.id.hacktv));
        assertEquals("", text(activity.tv_status, R.id.tv_status));
        click(dialog, R.id.btnOk);
        assertFalse(PreferenceUtils.getBoolean(context, "ok"));
        assertEquals("", PreferenceUtils.getString(context, "hack"));

        saveHack(33 * 60 * 60 * 1000L);
        click(dialog, R.id.btnhuy);
        assertFalse(PreferenceUtils.getBoolean(context, "ok"));
        assertEquals("", PreferenceUtils.getString(context, "hack"));
    }

    @Test
    public void rate() {
        installGameClient();
        MainActivity activity = launch();
        click(hack(activity), R.id.btnRate);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("market://details?id=com.Selralio.rbx.calc.free.hack",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity.btn_hack, R.id.hack);
        click(dialogView(), R.id.btnrateCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void printHashKey() throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature("0a0b0c")};
        shadowOf(pm).installPackage(info);
        MainActivity.printHashKey(context);
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA").digest(new byte[] {10, 11, 12}));
        assertEquals("printHashKey() Hash Key: " + hash + "\n", ShadowLog.getLogsForTag("ssss").get(0).msg);
    }
}
