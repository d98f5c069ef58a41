package com.obdara.app.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Shares to Weibo through its SDK. scene 2 shares the image file at imageUrl; other scenes share
 * the page targetUrl with the app icon as its thumbnail.
 */
public class WeiboComponent {
    /** Weibo's default OAuth redirect page, for an app that registers none of its own. */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * With scene 2, imageUrl must be a local file path and targetUrl is not used. Other scenes
     * don't use imageUrl.
     */
    public static void shareSina(Activity activity, String appKey, String title, String content, String targetUrl, String imageUrl, int iconRes, int scene) {
        IWBAPI api = WBAPIFactory.createWBAPI(activity);
        api.registerApp(activity, new AuthInfo(activity, appKey, REDIRECT_URL, ""));
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = content;
        message.textObject = text;
        if (scene == 2) {
            ImageObject image = new ImageObject();
            image.setImagePath(imageUrl);
            message.imageObject = image;
        } else {
            WebpageObject page = new WebpageObject();
            // A new random id on every call, so no two shares carry the same identify.
            page.identify = UUID.randomUUID().toString();
            page.title = title;
            page.description = content;
            page.actionUrl = targetUrl;
            page.defaultText = content;
            ByteArrayOutputStream thumb = new ByteArrayOutputStream();
            // decodeResource gives null for a resource it can't decode as a bitmap, such as a
            // vector drawable, and compress then throws. Quality 100 has no effect on PNG, which
            // is lossless.
            BitmapFactory.decodeResource(activity.getResources(), iconRes).compress(Bitmap.CompressFormat.PNG, 100, thumb);
            page.thumbData = thumb.toByteArray();
            message.mediaObject = page;
        }
        api.shareMessage(activity, message, false);
    }
}
