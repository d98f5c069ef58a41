/*
 * Checks how AppConfig settles its fields when the app starts: from the bundled files alone, with
 * a cached update that is or is not applied, and when init runs again after fields have been
 * changed by hand. restartWithUpdate prepares a start by writing two files. The first is a
 * serialized UpdateMode in the cache dir. The second is a layout XML in the external "xml" dir. It
 * then drops the held config and reruns MainApplication.onCreate. Each test then reads the config
 * through AppConfig.getInstance and asserts on its public fields and its layoutConfig menus.
 */
package com.obdara.app.config;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.obdara.app.AppTestCase;
import com.obdara.app.MainApplication;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.rules.ReplaceRules;
import com.obdara.app.uiconfig.LayoutItem;
import com.oblarel.NewCloudApp.jiuwei244602.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppConfigInitTest extends AppTestCase {
    /**
     * Two bottom items that pass every check: a web tab with title, icon and url, and a native tab
     * that names an activity instead of a url. Tests append invalid items after them.
     */
    private static final String VALID_BOTTOM = "<item><title>首页</title><icon>js_go</icon><url>https://www.example.com/a</url></item>"
            + "<item><title>原生</title><icon>js_qr</icon><activity>.ScanActivity</activity></item>";

    /** The start, with config.xml and the bundled layout. */
    @Test
    public void startAppliesConfigAndLayout() {
        // With no cached update, each assertion pins one parsed value. Examples are the alpha
        // texts kept as the hex strings "FF" and "E6", and the icon map keyed by the string "15".
        AppConfig config = AppConfig.getInstance(app());
        assertTrue(config.isBottomMenu);
        List<LayoutItem> tabs = config.layoutConfig.getBottomMenu().getItems();
        assertEquals(2, tabs.size());
        assertEquals("https://www.example.com/", tabs.get(0).getUrl());
        assertEquals("https://www.example.com/share", tabs.get(1).getUrl());
        assertTrue(config.isLeftMenu);
        assertEquals(2, config.layoutConfig.getLeftMenu().getItems().size());
        assertEquals(Color.parseColor("#FF1976D2"), config.statusBarColorValue);
        assertEquals(Color.parseColor("#FF2196F3"), config.navColorValue);
        assertEquals(R.drawable.js_slide, config.leftBgImageResId);
        assertEquals(R.drawable.js_back, (int) config.iconResMap.get("15"));
        assertEquals("FF", config.navBarAlphaText);
        assertEquals("E6", config.tabbarAlphaText);
        assertEquals(3600, config.cacheTimeMillis);
        assertFalse(config.isPushToAudio);
        assertEquals(3, config.nativeMatchUrls.size());
        assertNotNull(config.uiConfigProvider);
    }

    @Test
    public void newerCachedUpdateBringsItsLayoutAndDropsInvalidItems() throws Exception {
        // Of the five bottom items only VALID_BOTTOM's two survive: the third has no icon, the
        // fourth no url and the fifth no title. selectedIndex 5 lies past the end of two tabs and
        // reads back as 0. Of the three left items only the one with both a name and a url stays.
        AppConfig config = restartWithUpdate(500013, 1, VALID_BOTTOM
                + "<item><title>无图标</title><url>https://www.example.com/b</url></item>"
                + "<item><title>无地址</title><icon>js_go</icon></item>"
                + "<item><icon>js_go</icon><url>https://www.example.com/c</url></item>"
                + "<selectedIndex>5</selectedIndex>",
                "<item><name>关于</name><url>https://www.example.com/about</url></item>"
                + "<item><url>https://www.example.com/noname</url></item>"
                + "<item><name>无动作</name></item>");
        assertEquals("https://www.example.com/updated", config.mainUrl);
        assertTrue(config.isBottomMenu);
        List<LayoutItem> tabs = config.layoutConfig.getBottomMenu().getItems();
        assertEquals(2, tabs.size());
        assertEquals(0, config.layoutConfig.getBottomMenu().getSelectedIndex());
        // The first tab's url becomes the update's mainurl, not the "/a" written in the layout.
        assertEquals("https://www.example.com/updated", tabs.get(0).getUrl());
        assertEquals(".ScanActivity", tabs.get(1).getActivity());
        assertEquals(1, config.layoutConfig.getLeftMenu().getItems().size());
        assertTrue(config.isLeftMenu);
    }

    @Test
    public void menusCollapseWhenOffOrEmpty() throws Exception {
        // is_bottom_menu 0 turns the bottom menu off even though its items are valid. The menu
        // then holds a single item pointing at mainurl, and the empty left list turns the left
        // menu off.
        AppConfig off = restartWithUpdate(500013, 0, VALID_BOTTOM, "");
        assertFalse(off.isBottomMenu);
        assertEquals(1, off.layoutConfig.getBottomMenu().getItems().size());
        assertEquals("https://www.example.com/updated", off.layoutConfig.getBottomMenu().getItems().get(0).getUrl());
        assertFalse(off.isLeftMenu);

        // The only item lacks an icon and is dropped, so the bottom menu is off despite
        // is_bottom_menu 1. It falls back to the same single mainurl item.
        AppConfig allInvalid = restartWithUpdate(500013, 1, "<item><title>无图标</title><url>https://www.example.com/b</url></item>", "");
        assertFalse(allInvalid.isBottomMenu);
        assertEquals(1, allInvalid.layoutConfig.getBottomMenu().getItems().size());
        assertEquals("https://www.example.com/updated", allInvalid.layoutConfig.getBottomMenu().getItems().get(0).getUrl());

        // A config installed with setInstance has no layout.
        new File(app().getCacheDir(), "bottom_json").delete();
        // With no cached update file and no layout, init keeps whichever isBottomMenu was set, in
        // both rounds. isLeftMenu, set true each time, always ends false.
        allInvalid.layoutConfig = null;
        for (boolean bottomMenu : new boolean[]{false, true}) {
            allInvalid.isBottomMenu = bottomMenu;
            allInvalid.isLeftMenu = true;
            allInvalid.init(app());
            assertEquals(bottomMenu, allInvalid.isBottomMenu);
            assertFalse(allInvalid.isLeftMenu);
        }
    }

    @Test
    public void cachedUpdateNotNewerThanTheAppIsIgnored() throws Exception {
        // v_no 500012 is not applied. mainUrl keeps the bundled root, and the second tab keeps the
        // bundled share url, so the layout written with it is not used either: VALID_BOTTOM's
        // second tab has no url.
        AppConfig config = restartWithUpdate(500012, 0, VALID_BOTTOM, "");
        assertEquals("https://www.example.com/", config.mainUrl);
        assertTrue(config.isBottomMenu);
        assertEquals("https://www.example.com/share", config.layoutConfig.getBottomMenu().getItems().get(1).getUrl());
    }

    @Test
    public void initFollowsSwitchesAndKeepsRulesOnBadJson() {
        AppConfig config = AppConfig.getInstance(app());
        // isTtsVoice alone is enough for init to set isPushToAudio.
        config.isTtsVoice = true;
        // A cacheTime that is not a number yields -1.
        config.cacheTime = "soon";
        // commit writes synchronously, so the rules are stored before init runs.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("replace", "{\"http:\":\"https:\"}").commit();
        config.init(app());
        assertTrue(config.isPushToAudio);
        assertEquals(-1, config.cacheTimeMillis);
        assertEquals(Collections.singletonMap("http:", "https:"), ReplaceRules.rules);

        // With isClearCache off, cacheTimeMillis is -1 even for the numeric "3600".
        config.isClearCache = false;
        config.cacheTime = "3600";
        // Malformed JSON leaves the rules from the first round in place instead of clearing them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("replace", "{broken").commit();
        config.init(app());
        assertEquals(-1, config.cacheTimeMillis);
        assertEquals(Collections.singletonMap("http:", "https:"), ReplaceRules.rules);
    }

    /** Caches an update and downloads its layout as the app's updater would, then starts anew. */
    private static AppConfig restartWithUpdate(int version, int bottomMenu, String bottomItems, String leftItems) throws Exception {
        // Gson builds the update from the smallest JSON the tests need: under "datas", the
        // version, the bottom-menu switch and the main url.
        UpdateMode update = new Gson().fromJson("{\"datas\":{\"v_no\":" + version + ",\"is_bottom_menu\":" + bottomMenu
                + ",\"mainurl\":\"https://www.example.com/updated\"}}", UpdateMode.class);
        // The update goes through Java serialization into the file bottom_json in the cache dir.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app().getCacheDir(), "bottom_json")))) {
            out.writeObject(update);
        }
        String layout = "<layout><bottomMenu>" + bottomItems + "</bottomMenu><leftMenu>" + leftItems + "</leftMenu></layout>";
        // Both item lists are wrapped in one layout element and saved as layout_Config.xml under
        // the external files "xml" dir.
        Files.write(new File(app().getExternalFilesDir("xml"), "layout_Config.xml").toPath(), layout.getBytes(StandardCharsets.UTF_8));
        // Dropping the held config makes the config returned after onCreate reflect the files just
        // written rather than the earlier start.
        AppConfig.setInstance(null);
        ((MainApplication) app()).onCreate();
        return AppConfig.getInstance(app());
    }
}
