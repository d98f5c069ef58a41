/*
 * Robolectric tests of startup: the launcher resolves to MainActivity, which shows the configured
 * main URL; AppConfig reads IP entries from the database once and then returns its cached list;
 * the WeChat callback activities are exported and finish right after create. Each test depends on
 * AppTestCase clearing the singletons afterwards.
 */
package com.obdara.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.config.AppConfig;
import com.obdara.app.db.IpDao;
import com.obdara.app.db.entity.IpEntry;
import com.oblarel.NewCloudApp.jiuwei244602.wxapi.WXEntryActivity;
import com.oblarel.NewCloudApp.jiuwei244602.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestCase {

    /** The README's start command: prints what the launcher activity shows. */
    @Test
    public void launcherShowsMainUrl() throws Exception {
        assertTrue(app() instanceof MainApplication);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher intent comes from the manifest, so this checks the declared entry activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = startMainActivity();
        System.out.println("title: " + activity.getTitle() + ", url: " + activity.getWebFragment().getUrl());
        // Robolectric's WebView reports the URL passed to loadUrl, so this checks the configured
        // mainUrl without any network.
        assertEquals("https://www.example.com/", activity.getWebFragment().getUrl());
    }

    @Test
    public void ipEntriesAreReadOnceFromTheDatabase() {
        // ipDao was opened by MainApplication.onCreate, which Robolectric ran before the test.
        SQLiteDatabase db = MainApplication.ipDao.getWritableDatabase();
        insertIp(db, "api.example.com", "127.0.0.1");
        List<IpEntry> entries = AppConfig.getInstance(app()).getIpEntries();
        assertEquals(1, entries.size());
        assertEquals("api.example.com", entries.get(0).host);
        assertEquals("127.0.0.1", entries.get(0).ip);

        insertIp(db, "cdn.example.com", "127.0.0.1");
        // The row added after the first read is not seen: the same list object comes back and
        // still has one entry, which shows the database is not queried again.
        assertSame(entries, AppConfig.getInstance(app()).getIpEntries());
        assertEquals(1, entries.size());
        // Closed so that the database is not left open into the next test.
        MainApplication.ipDao.close();
    }

    private static void insertIp(SQLiteDatabase db, String host, String ip) {
        ContentValues values = new ContentValues();
        values.put("host", host);
        values.put("ip", ip);
        db.insert(IpDao.TABLE, null, values);
    }

    @Test
    public void weChatCallbacksCloseOnceStarted() throws Exception {
        for (Class<? extends Activity> entry : new Class[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            // Exported, so that WeChat, as another app, can start them.
            assertTrue(app().getPackageManager().getActivityInfo(new ComponentName(app(), entry), 0).exported);
        }
        Bundle auth = new Bundle();
        // The intent extras carry a default SendAuth.Resp, the form the SDK reads back.
        new SendAuth.Resp().toBundle(auth);
        Activity signIn = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(auth)).create().get();
        // isFinishing right after create shows that the activity finishes itself in onCreate.
        assertTrue(signIn.isFinishing());

        Bundle pay = new Bundle();
        new PayResp().toBundle(pay);
        Activity payment = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(pay)).create().get();
        assertTrue(payment.isFinishing());
        // A payment reply is reported back as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
    }
}
