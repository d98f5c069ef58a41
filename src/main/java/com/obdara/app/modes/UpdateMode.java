package com.obdara.app.modes;

import java.io.Serializable;

/**
 * The update answer that is cached under "bottom_json": a newer version number brings its own
 * bottom menu switch and main URL.
 */
public class UpdateMode implements Serializable {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    /**
     * Values arrive only by deserialization, since there are no setters. The field names follow
     * the answer's keys.
     */
    public static class Datas implements Serializable {
        private int v_no;
        private int is_bottom_menu;
        private String mainurl;

        public int getV_no() {
            return v_no;
        }

        /** 1 turns the bottom menu on. */
        public int getIs_bottom_menu() {
            return is_bottom_menu;
        }

        public String getMainurl() {
            return mainurl;
        }
    }
}
