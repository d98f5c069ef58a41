package com.obdara.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Objects kept in the app's cache folder, one file a key, in Java serialization.
 */
public class CacheUtils {
    /** The object stored under key, or null when there is none or it can't be read. */
    public static Object readObject(Context context, String key) {
        File file = new File(context.getCacheDir(), key);
        if (!file.exists()) {
            return null;
        }
        // Any failure, including a class that changed since it was cached, gives null instead of
        // an exception.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
