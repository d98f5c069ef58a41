package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.share.ShareManager;

/**
 * Goes on with a share whose content is ready: to the platform the item names, or through the
 * system chooser when it names none.
 */
public class ShareLauncher {
    /** The page's JS method that hears of the last share. */
    public static String callbackMethod;

    /** type 2 shares the image file at item.imageurl; other types share the item's text. */
    public static void share(Context context, ShareItem item, int type) {
        // No platform is named, so the share goes to the system chooser.
        if (TextUtils.isEmpty(item.platform)) {
            if (type == 2) {
                ShareManager.shareImage(context, item.imageurl);
            } else {
                ShareManager.shareText(context, item.content);
            }
            return;
        }
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            // Case is ignored: "weixin" and "WEIXIN" both select WEIXIN. A name that matches no
            // constant starts no share.
            if (media.name().equalsIgnoreCase(item.platform)) {
                ShareManager.getInstance(context).startShare(media, item.title, item.content, item.targetUrl, item.imageurl, type, item.callbackMethod);
            }
        }
    }
}
