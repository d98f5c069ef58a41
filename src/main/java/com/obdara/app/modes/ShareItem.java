package com.obdara.app.modes;

/**
 * A share asked for by the page, as JSON. platform names a SHARE_MEDIA in any case; without one
 * the system chooser is used.
 */
public class ShareItem {
    public String title;
    public String content;
    public String targetUrl;
    /**
     * Becomes the local file path once the image is downloaded.
     */
    public String imageurl;
    public String platform;
    public String callbackMethod;
}
