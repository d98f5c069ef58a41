package com.obdara.app.uiconfig;

/**
 * The page UI settings that AppConfig keeps beside the layout. No page setting is read yet.
 */
public class UiPageConfig {
}
