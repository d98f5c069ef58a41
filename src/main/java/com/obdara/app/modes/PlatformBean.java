/*
 * One share sheet tile: the SHARE_MEDIA target it starts, its label and an int icon, all fixed
 * when it is constructed.
 */
package com.obdara.app.modes;

/**
 * One tile of the share sheet.
 */
public class PlatformBean {
    private final SHARE_MEDIA platform;
    private final String platformName;
    private final int platformIcon;

    public PlatformBean(SHARE_MEDIA platform, String platformName, int platformIcon) {
        this.platform = platform;
        this.platformName = platformName;
        this.platformIcon = platformIcon;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }
}
