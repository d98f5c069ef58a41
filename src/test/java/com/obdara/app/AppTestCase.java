package com.obdara.app;

import android.Manifest;
import android.app.Application;

import androidx.core.content.FileProvider;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.config.AppConfig;
import com.obdara.app.share.ShareManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric starts MainApplication from the manifest before each test. The app's singletons,
 * and FileProvider's roots in the test's own temporary folder, outlive a test: they are dropped
 * after it, and the next start builds them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity; INTERNET is denied so that no SDK reaches its server. */
    protected static MainActivity startMainActivity() {
        shadowOf(app()).denyPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void dropSingletons() throws Exception {
        AppConfig.setInstance(null);
        // ShareManager has no reset, so its static instance field is cleared by reflection.
        // Renaming that field breaks every test.
        Field instance = ShareManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // sCache is FileProvider's private static cache of roots. Clearing it makes the next test
        // resolve roots in its own folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
