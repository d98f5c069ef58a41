/*
 * Continues a share after FileDownloader has saved its image: on success it points the item at the
 * local file and launches an image share (type 2); on failure it shows a toast instead.
 */
package com.obdara.app.share;

import android.content.Context;

import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.ShareLauncher;

import java.io.File;

/**
 * Goes on with a share once its image is downloaded.
 */
public class ShareImageCallback implements FileDownloader.Callback {
    private final ShareItem item;
    private final Context context;

    public ShareImageCallback(ShareItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onSuccess(File file) {
        // The item is changed in place, so from here on its imageurl holds the local path, not the
        // download URL.
        item.imageurl = file.getAbsolutePath();
        ShareLauncher.share(context, item, 2);
    }

    @Override
    public void onFailure(Exception e) {
        PrefUtils.showToast(context, "图片下载失败");
    }
}
