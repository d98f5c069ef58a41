package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One entry of a menu in layout_Config.xml. Bottom tabs use title and icon, left menu entries
 * use name and action; either kind opens url or a native activity.
 */
@XStreamAlias("item")
public class LayoutItem {
    /**
     * XStream sets the fields by their element names, directly and without setters.
     */
    private String url;
    private String activity;
    private String title;
    private String icon;
    private String action;
    private String name;
    /**
     * text and selected have setters but no getters, and are set by code after loading.
     */
    private String text;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
