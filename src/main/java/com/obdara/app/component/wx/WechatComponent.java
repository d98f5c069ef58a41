/*
 * Sends shares to WeChat: shareWX and shareWXTimeline differ only in the scene they pass to share,
 * which builds the message and sends it through the IWXAPI that the constructor registered.
 */
package com.obdara.app.component.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its open SDK. type 2 shares the image file at imageUrl; other types
 * share the web page url with its title and content.
 */
public class WechatComponent {
    private final IWXAPI api;

    public WechatComponent(Context context, String appId, String appSecret) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        // The app id is registered once, here, so that sendReq in share can reach WeChat.
        api.registerApp(appId);
    }

    /** To a friend or group chat. */
    public void shareWX(String title, String content, String url, String imageUrl, int type) {
        share(title, content, url, imageUrl, type, SendMessageToWX.Req.WXSceneSession);
    }

    /** To moments. */
    public void shareWXTimeline(String title, String content, String url, String imageUrl, int type) {
        share(title, content, url, imageUrl, type, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(String title, String content, String url, String imageUrl, int type, int scene) {
        WXMediaMessage message;
        // Type 2 sends only the local image at imageUrl, with no title or text; every other type
        // sends a web page link that carries title and content.
        if (type == 2) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(imageUrl);
            message = new WXMediaMessage(image);
        } else {
            message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            message.description = content;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the current time in milliseconds, for example "1700000000000",
        // and it identifies this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
