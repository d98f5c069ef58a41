package com.obdara.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.obdara.app.share.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PrefUtils {

    /** The installed versionCode, 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The app's default shared preference under key, "" when unset. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * A config alpha from 0 (clear) to 1 (opaque) as the two hex digits that go before a colour's
     * RGB; opaque ("FF") when the config gives none.
     */
    public static String formatAlpha(String alpha) {
        float value = 1f;
        try {
            // Clamped first: "1.5" gives 1 and "-0.2" gives 0.
            value = Math.max(0f, Math.min(1f, Float.parseFloat(alpha)));
        } catch (NullPointerException | NumberFormatException e) {
            // no alpha configured: opaque
        }
        // 0.5 × 255 = 127.5, which rounds to 128 and gives "80"; 1 gives "FF" and 0 gives "00".
        return String.format("%02X", Math.round(value * 255));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The null label means the clip is offered without a description.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Draws the view into shareData/capture.jpg under the external files dir; returns its path. */
    public static String captureView(View view, Context context) throws IOException {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Every capture overwrites the same file.
        File file = new File(context.getExternalFilesDir(null), "shareData/capture.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha, so clear areas of the view come out black.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Puts the captured image where ShareManager.shareCurrent reads it, then shares it. */
    public static void processCapturedImage(Activity activity, String path) throws IOException {
        File target = new File(activity.getExternalFilesDir(null), "shareData/code.jpg");
        // renameTo reports failure only by returning false, so the result is checked and turned
        // into an exception.
        if (!new File(path).renameTo(target)) {
            throw new IOException("cannot move " + path + " to " + target);
        }
        // Called after the move, so code.jpg is in place when shareCurrent reads it.
        ShareManager.shareCurrent();
    }
}
