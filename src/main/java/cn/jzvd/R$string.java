/*
 * Holds int identifiers for string resources as static constants, so code can pass a name such as
 * replay to Android resource lookups instead of a raw number. All fields are static final, the
 * class keeps no other state, and no call order is needed.
 */
package cn.jzvd;

public final class R$string {
    /**
     * Fields set with a literal are compile-time constants, so javac copies their values into any
     * class that reads them.
     */
    public static final int search_menu_title = 2131690018;
    public static final int status_bar_notification_info_overflow = 2131690038;
    public static final int abc_action_bar_home_description = 2131689477;
    public static final int abc_action_bar_up_description = 2131689478;
    public static final int abc_action_menu_overflow_description = 2131689479;
    public static final int abc_action_mode_done = 2131689480;
    public static final int abc_activity_chooser_view_see_all = 2131689481;
    public static final int abc_activitychooserview_choose_application = 2131689482;
    public static final int abc_capital_off = 2131689483;
    public static final int abc_capital_on = 2131689484;
    public static final int abc_menu_alt_shortcut_label = 2131689485;
    public static final int abc_menu_ctrl_shortcut_label = 2131689486;
    public static final int abc_menu_delete_shortcut_label = 2131689487;
    public static final int abc_menu_enter_shortcut_label = 2131689488;
    public static final int abc_menu_function_shortcut_label = 2131689489;
    public static final int abc_menu_meta_shortcut_label = 2131689490;
    public static final int abc_menu_shift_shortcut_label = 2131689491;
    public static final int abc_menu_space_shortcut_label = 2131689492;
    public static final int abc_menu_sym_shortcut_label = 2131689493;
    public static final int abc_prepend_shortcut_label = 2131689494;
    public static final int abc_search_hint = 2131689495;
    public static final int abc_searchview_description_clear = 2131689496;
    public static final int abc_searchview_description_query = 2131689497;
    public static final int abc_searchview_description_search = 2131689498;
    public static final int abc_searchview_description_submit = 2131689499;
    public static final int abc_searchview_description_voice = 2131689500;
    public static final int abc_shareactionprovider_share_with = 2131689501;
    public static final int abc_shareactionprovider_share_with_application = 2131689502;
    public static final int abc_toolbar_collapse_description = 2131689503;
    public static final int video_loading_faild = 2131690066;
    public static final int replay = 2131690016;
    public static final int click_to_restart = 2131689528;
    /**
     * These four are blank finals with no initializer, and the language requires each to be
     * assigned exactly once, which the static block below does. Because they are not constant
     * expressions, other classes load them from this class at run time instead of inlining them.
     */
    public static final int no_url;
    public static final int tips_not_wifi;
    public static final int tips_not_wifi_cancel;
    public static final int tips_not_wifi_confirm;

    static {
        // These assignments run once, during class initialization, before any other class can read
        // these fields.
        no_url = 2131689596;
        tips_not_wifi = 2131690047;
        tips_not_wifi_cancel = 2131690048;
        tips_not_wifi_confirm = 2131690049;
    }

    /**
     * The private constructor keeps the class from being instantiated, since it serves only as a
     * holder of static values.
     */
    private R$string() {
    }
}
