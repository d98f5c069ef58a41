/*
 * The root of layout_Config.xml as XStream maps it: a bottom menu and a left menu, each a selected
 * index plus a list of LayoutItem. Getters create missing parts lazily and keep them, so callers
 * never get null when XStream leaves an element out.
 */
package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * The menus of layout_Config.xml. A menu left out of the file, or written without items, reads
 * as an empty menu.
 */
@XStreamAlias("layout")
public class UiLayoutConfig {
    private Menu bottomMenu;
    private Menu leftMenu;

    public Menu getBottomMenu() {
        if (bottomMenu == null) {
            bottomMenu = new Menu();
        }
        return bottomMenu;
    }

    public Menu getLeftMenu() {
        if (leftMenu == null) {
            leftMenu = new Menu();
        }
        return leftMenu;
    }

    public static class Menu {
        /**
         * Defaults to 0 when the XML gives none, and it is not checked against the number of
         * items.
         */
        private int selectedIndex;
        /**
         * An implicit collection: item elements sit directly inside the menu element, with no
         * wrapping list element.
         */
        @XStreamImplicit(itemFieldName = "item")
        private List<LayoutItem> items;

        /**
         * The list is created once and kept, so items added through it stay in the menu.
         */
        public List<LayoutItem> getItems() {
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        }

        public void setItems(List<LayoutItem> items) {
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
