package com.Selralio.rbx.calc.free.hack;

import static com.Selralio.rbx.calc.free.hack.MainActivityTest.click;
import static com.Selralio.rbx.calc.free.hack.MainActivityTest.launch;
import static com.Selralio.rbx.calc.free.hack.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.Selralio.rbx.calc.free.hack.server.AppServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    static List<ModelMysql_NgocManhData> rows(int count) {
        List<ModelMysql_NgocManhData> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ModelMysql_NgocManhData row = new ModelMysql_NgocManhData();
            row.id = i;
            row.app_name = "App " + i;
            row.package_name = "com.example.app" + i;
            row.link_banner = "file:/icon" + i + ".png";
            rows.add(row);
        }
        return rows;
    }

    static void awaitList(MainActivity activity, int size) throws InterruptedException {
        for (int i = 0; i < 200 && (activity.listApp == null || activity.listApp.size() < size); i++) {
            Thread.sleep(50);
        }
        assertEquals(size, activity.listApp.size());
    }

    @Before
    public void setUp() throws Exception {
        server = new AppServer(2598, rows(3)).start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivityTest.installGameClient();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Runs the hack once the promoted apps arrived: the rate dialog shows them. */
    private View hack(MainActivity activity) throws InterruptedException {
        awaitList(activity, 3);
        return MainActivityTest.hack(activity);
    }

    @Test
    public void hackFlow() throws Exception {
        MainActivity activity = launch();
        click(activity.btn_hack, R.id.hack);
        assertEquals("Account is not connected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        long before = System.currentTimeMillis();
        View dialog = hack(activity);
        assertEquals("Please wait for results after 24 hours", text(dialog, R.id.txtMessage));
        assertEquals("Hacking", text(activity.tv_status, R.id.tv_status));
        assertTrue(PreferenceUtils.getBoolean(context, "ok"));
        assertEquals("Bob", PreferenceUtils.getString(context, "hack"));
        assertTrue(PreferenceUtils.getLong(context, "time") >= before);
        assertEquals("400", PreferenceUtils.getString(context, "kc"));
        assertEquals("25", PreferenceUtils.getString(context, "vang"));
    }

    @Test
    public void listShownInRateDialog() throws Exception {
        // The second app was opened before: its row stays hidden
        PreferenceUtils.putString(context, "m11", "com.example.app1");
        View dialog = hack(launch());
        int[] rows = {R.id.re1, R.id.re2, R.id.re3, R.id.re4, R.id.re5};
        int[] visibility = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 5; i++) {
            assertEquals("row " + i, visibility[i], dialog.findViewById(rows[i]).getVisibility());
        }
        assertEquals("App 0", text(dialog, R.id.tv_appname1));
        assertEquals("App 2", text(dialog, R.id.tv_appname3));
    }

    @Test
    public void openPromotedApp() throws Exception {
        MainActivity activity = launch();
        View dialog = hack(activity);
        click(dialog, R.id.dowload1);
        assertEquals(0, PreferenceUtils.getInt(context, "ok1"));
        click(dialog, R.id.dowload2);
        assertEquals(View.GONE, dialog.findViewById(R.id.re2).getVisibility());
        assertEquals("com.example.app1", PreferenceUtils.getString(context, "m11"));
        assertEquals(1, PreferenceUtils.getInt(context, "ok1"));
        assertEquals("market://details?id=com.example.app1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("market://details?id=com.example.app0", shadowOf(activity).getNextStartedActivity().getDataString());
        // The server counts the click
        for (int i = 0; i < 100 && server.clicks("com.example.app1") == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.clicks("com.example.app1"));
        assertEquals(1, server.clicks("com.example.app0"));
        assertEquals(0, server.clicks("com.example.app2"));
    }
}
