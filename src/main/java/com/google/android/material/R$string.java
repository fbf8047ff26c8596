package com.google.android.material;

/**
 * Each field is an Android resource ID for a string, used with calls such as Resources.getString.
 * Because these are static final int constants, Java copies their values into any class that reads
 * them at compile time. Changing a value here therefore does not reach callers that are already
 * compiled. The values must match the compiled resource table.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131755026;
    public static final int abc_action_bar_up_description = 2131755027;
    public static final int abc_action_menu_overflow_description = 2131755028;
    public static final int abc_action_mode_done = 2131755029;
    public static final int abc_activity_chooser_view_see_all = 2131755030;
    public static final int abc_activitychooserview_choose_application = 2131755031;
    public static final int abc_capital_off = 2131755032;
    public static final int abc_capital_on = 2131755033;
    public static final int abc_menu_alt_shortcut_label = 2131755034;
    public static final int abc_menu_ctrl_shortcut_label = 2131755035;
    public static final int abc_menu_delete_shortcut_label = 2131755036;
    public static final int abc_menu_enter_shortcut_label = 2131755037;
    public static final int abc_menu_function_shortcut_label = 2131755038;
    public static final int abc_menu_meta_shortcut_label = 2131755039;
    public static final int abc_menu_shift_shortcut_label = 2131755040;
    public static final int abc_menu_space_shortcut_label = 2131755041;
    public static final int abc_menu_sym_shortcut_label = 2131755042;
    public static final int abc_prepend_shortcut_label = 2131755043;
    public static final int abc_search_hint = 2131755044;
    public static final int abc_searchview_description_clear = 2131755045;
    public static final int abc_searchview_description_query = 2131755046;
    public static final int abc_searchview_description_search = 2131755047;
    public static final int abc_searchview_description_submit = 2131755048;
    public static final int abc_searchview_description_voice = 2131755049;
    public static final int abc_shareactionprovider_share_with = 2131755050;
    public static final int abc_shareactionprovider_share_with_application = 2131755051;
    public static final int abc_toolbar_collapse_description = 2131755052;
    /**
     * The IDs jump from 2131755052 to 2131755056 here, and there are other gaps further on. The
     * numbers are not meant to be contiguous, so renumbering to close the gaps would point fields
     * at other strings.
     */
    public static final int appbar_scrolling_view_behavior = 2131755056;
    public static final int bottom_sheet_behavior = 2131755057;
    public static final int chip_text = 2131755066;
    public static final int fab_transformation_scrim_behavior = 2131755117;
    public static final int fab_transformation_sheet_behavior = 2131755118;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755121;
    public static final int icon_content_description = 2131755122;
    public static final int mtrl_picker_a11y_next_month = 2131755136;
    public static final int mtrl_picker_a11y_prev_month = 2131755137;
    public static final int mtrl_picker_cancel = 2131755139;
    public static final int mtrl_picker_confirm = 2131755140;
    public static final int mtrl_picker_date_header_title = 2131755142;
    public static final int mtrl_picker_range_header_title = 2131755154;
    public static final int mtrl_picker_save = 2131755156;
    public static final int mtrl_picker_text_input_date_hint = 2131755157;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755158;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755159;
    public static final int path_password_eye = 2131755178;
    public static final int path_password_eye_mask_strike_through = 2131755179;
    public static final int path_password_eye_mask_visible = 2131755180;
    public static final int path_password_strike_through = 2131755181;
    public static final int search_menu_title = 2131755192;
    public static final int status_bar_notification_info_overflow = 2131755198;
    /**
     * From this line on, the fields are not sorted by value. For example,
     * material_slider_range_start is 2131755126 and the following field is 2131755125. Lookups go
     * by value, not by declaration order, so reordering the fields changes nothing. Every value
     * must still stay distinct.
     */
    public static final int material_slider_range_start = 2131755126;
    public static final int material_slider_range_end = 2131755125;
    public static final int error_icon_content_description = 2131755083;
    public static final int character_counter_overflowed_content_description = 2131755064;
    public static final int character_counter_content_description = 2131755063;
    public static final int character_counter_pattern = 2131755065;
    public static final int mtrl_picker_invalid_format = 2131755145;
    public static final int mtrl_picker_day_of_week_column_header = 2131755144;
    public static final int mtrl_picker_invalid_format_use = 2131755147;
    public static final int mtrl_picker_out_of_range = 2131755150;
    public static final int mtrl_picker_invalid_format_example = 2131755146;
    public static final int mtrl_picker_announce_current_selection = 2131755138;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755163;
    public static final int mtrl_picker_range_header_unselected = 2131755155;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755164;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755166;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755165;
    public static final int mtrl_picker_navigate_to_year_description = 2131755149;
    public static final int mtrl_picker_invalid_range = 2131755148;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755152;
    public static final int mtrl_picker_range_header_selected = 2131755153;
    public static final int mtrl_picker_date_header_selected = 2131755141;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755151;
    public static final int mtrl_picker_date_header_unselected = 2131755143;
    public static final int mtrl_picker_text_input_day_abbr = 2131755160;
    public static final int mtrl_picker_text_input_year_abbr = 2131755162;
    public static final int mtrl_picker_text_input_month_abbr = 2131755161;
    public static final int password_toggle_content_description = 2131755177;
    public static final int exposed_dropdown_menu_content_description = 2131755116;
    public static final int item_view_role_description = 2131755123;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755135;
    public static final int mtrl_badge_numberless_content_description = 2131755132;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755134;
    public static final int mtrl_chip_close_icon_content_description = 2131755133;
    public static final int clear_text_end_icon_content_description = 2131755067;

    /**
     * The private constructor stops anyone from creating an instance, since the class only holds
     * constants.
     */
    private R$string() {
    }
}
