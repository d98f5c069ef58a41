package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

public class ImageUtils {
    /** The id of the app's drawable with that name, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier also gives 0 for a name that matches no drawable.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
