/*
 * A single Handler on the main looper, shared app-wide; work posted to it runs on the UI thread.
 */
package com.obdara.app.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
