package com.obdara.app.modes;

/**
 * The guide_images element of config.xml. No guide page reads it yet.
 */
public class GuideImages {
}
