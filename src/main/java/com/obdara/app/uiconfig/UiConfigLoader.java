/*
 * Returns a new, empty UiPageConfig on each call.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

public class UiConfigLoader {
    public static UiPageConfig load(Context context) {
        return new UiPageConfig();
    }
}
