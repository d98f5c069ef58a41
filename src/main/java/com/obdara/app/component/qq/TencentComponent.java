package com.obdara.app.component.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares to QQ and Qzone through the QQ open SDK. type 2 shares the image file at imageUrl; other
 * types share the page url with its title, content and image.
 */
public class TencentComponent {
    private final Tencent tencent;

    public TencentComponent(Context context, String appId) {
        // The application context is used, so an activity passed in is never handed to the SDK.
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
    }

    public void qqShare(Activity activity, String imageUrl, String url, String title, String content, int type) {
        Bundle params = new Bundle();
        // With type 2 the title, content and url are dropped; only the local image is sent.
        if (type == 2) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        // No listener is given, so the outcome of the share is not reported back.
        tencent.shareToQQ(activity, params, null);
    }

    /** Qzone takes an image with text only: with type 2 the image is the local file. */
    public void qqShareTOZone(Activity activity, String imageUrl, String url, String title, String content, int type) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> images = new ArrayList<>();
        // An empty imageUrl leaves the list empty rather than holding an empty entry.
        if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        tencent.shareToQzone(activity, params, null);
    }
}
