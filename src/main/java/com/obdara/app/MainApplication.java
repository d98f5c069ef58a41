/*
 * Sets up process-wide state when the app starts: it opens the IP database helper, then fills the
 * AppConfig singleton from assets/config.xml with XStream, and only then runs init, so init sees
 * the values read from the XML.
 */
package com.obdara.app;

import android.app.Application;

import com.obdara.app.config.AppConfig;
import com.obdara.app.db.IpDao;
import com.obdara.app.modes.GuideImages;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the database, then reads assets/config.xml into the AppConfig that already holds the
 * layout, and runs its init.
 */
public class MainApplication extends Application {
    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        ipDao = new IpDao(this);
        XStream xStream = new XStream();
        // XStream builds only the types allowed here, so any new class mapped in config.xml must
        // be added to this list.
        xStream.allowTypes(new Class[]{AppConfig.class, GuideImages.class});
        xStream.processAnnotations(AppConfig.class);
        try (InputStream in = getAssets().open("config.xml")) {
            // fromXML with a root object fills the fields of the existing singleton instead of
            // building a new AppConfig.
            xStream.fromXML(in, AppConfig.getInstance(this));
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.xml can't be read", e);
        }
        AppConfig.getInstance(this).init(this);
    }
}
