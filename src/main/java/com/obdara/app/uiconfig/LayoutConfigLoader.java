/*
 * Loads layout_Config.xml either from the copy bundled in assets or from the downloaded copy, and
 * both go through the same XStream parse.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads layout_Config.xml: the copy bundled in assets, or an updated copy downloaded into
 * getExternalFilesDir("xml").
 */
public class LayoutConfigLoader {
    private static final String FILE_NAME = "layout_Config.xml";

    public static UiLayoutConfig loadDefault(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            return parse(in);
        } catch (IOException e) {
            // Any read failure becomes an unchecked IllegalStateException, so a bad layout file
            // stops the caller.
            throw new IllegalStateException(e);
        }
    }

    public static UiLayoutConfig loadUpdated(Context context) {
        // If the downloaded file is absent, FileInputStream throws, which ends up as
        // IllegalStateException; a caller that wants a fallback checks for the file first.
        try (InputStream in = new FileInputStream(new File(context.getExternalFilesDir("xml"), FILE_NAME))) {
            return parse(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static UiLayoutConfig parse(InputStream in) {
        XStream xStream = new XStream();
        // Only these types may be built, the nested Menu and LayoutItem included; a new mapped
        // type needs adding here.
        xStream.allowTypes(new Class[]{UiLayoutConfig.class, UiLayoutConfig.Menu.class, LayoutItem.class});
        xStream.processAnnotations(UiLayoutConfig.class);
        return (UiLayoutConfig) xStream.fromXML(in);
    }
}
