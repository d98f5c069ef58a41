/*
 * The share targets; ShareLauncher matches a page's platform name against these, ignoring case.
 */
package com.obdara.app.modes;

public enum SHARE_MEDIA {
    COPY, WEIXIN, WEIXIN_TIMELINE, QQ, QZONE, SINA
}
