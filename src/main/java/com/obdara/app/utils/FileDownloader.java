/*
 * Each download starts its own thread, which fetches the URL into a file and then posts exactly
 * one result, onSuccess or onFailure, to the main looper through MainHandler. Callers therefore
 * get their callback on the UI thread.
 */
package com.obdara.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file off the main thread and reports on the main thread.
 */
public class FileDownloader {
    public interface Callback {
        void onSuccess(File file);

        void onFailure(Exception e);
    }

    /**
     * Saves url as dirPath/fileName. Without overwrite, a file already there is reported as is.
     */
    public static void download(Context context, final boolean overwrite, final String url, String dirPath, String fileName, final Callback callback) {
        final File file = new File(dirPath, fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without overwrite, a file that already exists is reported as a success
                    // without touching the network.
                    if (overwrite || !file.exists()) {
                        fetch(url, file);
                    }
                    // Posted to the main looper, so the callback may touch views.
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Integer division keeps the hundreds digit: 200 and 204 give 2 and pass, while 404
            // gives 4 and throws before any file is created.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // Creates dirPath if needed. If mkdirs fails, the FileOutputStream below throws, and
            // that error goes to onFailure.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and a chunk may be smaller than 8192 bytes, so
                // only n bytes are written each time.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // In finally, so the connection is released on the error paths too.
            connection.disconnect();
        }
    }
}
