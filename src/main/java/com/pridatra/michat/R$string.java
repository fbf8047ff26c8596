/*
 * Resource IDs for the app's string resources, which code passes to Context.getString or
 * Resources.getString, alone or with format arguments, and to view setters that take a string
 * resource ID. Each value uses the standard layout with package byte 0x7f, type byte 0x10 and a
 * 16-bit entry index. Indices run from 0x0000 with no gaps, in text order of the names, so they
 * shift when a name is added or removed and code should refer to the field, never the literal. The
 * class has no state and no behaviour beyond these constants.
 */
package com.pridatra.michat;

/**
 * Final holder of compile-time constants. Because the values are constant expressions, they can
 * also appear as case labels in a switch. Every class that uses them holds its own copy and needs
 * rebuilding when the IDs change.
 */
public final class R$string {
  /**
   * Index 0x0000 goes to a name starting with an uppercase letter. Text order compares character
   * codes, and uppercase letters come before lowercase ones, so every PrivateCelueLib_ entry
   * precedes abc_action_bar_home_description at 0x12.
   */
  public static final int PrivateCelueLib_key_cacle = 0x7f100000;

  public static final int PrivateCelueLib_key_dialog_msg = 0x7f100001;

  public static final int PrivateCelueLib_key_nok = 0x7f100002;

  public static final int PrivateCelueLib_key_ok = 0x7f100003;

  /**
   * PrivateCelueLib_key_ok_start (0x04) follows PrivateCelueLib_key_ok (0x03) because a name sorts
   * right after any name that is its prefix.
   */
  public static final int PrivateCelueLib_key_ok_start = 0x7f100004;

  public static final int PrivateCelueLib_key_rule_key_0 = 0x7f100005;

  public static final int PrivateCelueLib_key_rule_key_1 = 0x7f100006;

  /**
   * PrivateCelueLib_key_rule_key_11 (0x07) comes before PrivateCelueLib_key_rule_key_3 (0x0c). The
   * digits compare as characters, so '1' < '3' decides the order before length matters, and the
   * suffix numbers do not match the ID order.
   */
  public static final int PrivateCelueLib_key_rule_key_11 = 0x7f100007;

  public static final int PrivateCelueLib_key_rule_key_12 = 0x7f100008;

  public static final int PrivateCelueLib_key_rule_key_13 = 0x7f100009;

  public static final int PrivateCelueLib_key_rule_key_14 = 0x7f10000a;

  public static final int PrivateCelueLib_key_rule_key_15 = 0x7f10000b;

  public static final int PrivateCelueLib_key_rule_key_3 = 0x7f10000c;

  public static final int PrivateCelueLib_key_rule_key_4 = 0x7f10000d;

  public static final int PrivateCelueLib_key_rule_key_5 = 0x7f10000e;

  /**
   * Letter suffixes sort after digit suffixes, so the _p (0x0f) and _u (0x10) keys follow _5
   * (0x0e).
   */
  public static final int PrivateCelueLib_key_rule_key_p = 0x7f10000f;

  public static final int PrivateCelueLib_key_rule_key_u = 0x7f100010;

  /**
   * Last of the uppercase-prefixed names, at 0x11, just before the lowercase entries begin at
   * 0x12.
   */
  public static final int PrivateCelueLib_key_start_rule = 0x7f100011;

  public static final int abc_action_bar_home_description = 0x7f100012;

  public static final int abc_action_bar_up_description = 0x7f100013;

  public static final int abc_action_menu_overflow_description = 0x7f100014;

  public static final int abc_action_mode_done = 0x7f100015;

  public static final int abc_activity_chooser_view_see_all = 0x7f100016;

  public static final int abc_activitychooserview_choose_application = 0x7f100017;

  public static final int abc_capital_off = 0x7f100018;

  public static final int abc_capital_on = 0x7f100019;

  public static final int abc_menu_alt_shortcut_label = 0x7f10001a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10001b;

  public static final int abc_menu_delete_shortcut_label = 0x7f10001c;

  public static final int abc_menu_enter_shortcut_label = 0x7f10001d;

  public static final int abc_menu_function_shortcut_label = 0x7f10001e;

  public static final int abc_menu_meta_shortcut_label = 0x7f10001f;

  public static final int abc_menu_shift_shortcut_label = 0x7f100020;

  public static final int abc_menu_space_shortcut_label = 0x7f100021;

  public static final int abc_menu_sym_shortcut_label = 0x7f100022;

  public static final int abc_prepend_shortcut_label = 0x7f100023;

  public static final int abc_search_hint = 0x7f100024;

  public static final int abc_searchview_description_clear = 0x7f100025;

  public static final int abc_searchview_description_query = 0x7f100026;

  public static final int abc_searchview_description_search = 0x7f100027;

  public static final int abc_searchview_description_submit = 0x7f100028;

  public static final int abc_searchview_description_voice = 0x7f100029;

  public static final int abc_shareactionprovider_share_with = 0x7f10002a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10002b;

  public static final int abc_toolbar_collapse_description = 0x7f10002c;

  public static final int action_done = 0x7f10002d;

  public static final int action_websearch = 0x7f10002e;

  /**
   * app_name, 0x2f, is an ordinary entry in this sequence; its value is set by name order like
   * every other.
   */
  public static final int app_name = 0x7f10002f;

  public static final int appbar_scrolling_view_behavior = 0x7f100030;

  public static final int bottom_sheet_behavior = 0x7f100031;

  public static final int brvah_app_name = 0x7f100032;

  public static final int brvah_load_end = 0x7f100033;

  public static final int brvah_load_failed = 0x7f100034;

  public static final int brvah_loading = 0x7f100035;

  /**
   * Names such as cancle, sava_two_emoje and updata_varsion are used exactly as spelled. A field
   * reference with a corrected spelling would not resolve, so the name must match character for
   * character.
   */
  public static final int cancle = 0x7f100036;

  public static final int character_counter_content_description = 0x7f100037;

  public static final int character_counter_overflowed_content_description = 0x7f100038;

  /**
   * A name holding "pattern" or "format" may point to text with format placeholders. It would then
   * be read through the getString overload that takes format arguments, with arguments matching
   * the placeholders in that text.
   */
  public static final int character_counter_pattern = 0x7f100039;

  public static final int chip_text = 0x7f10003a;

  public static final int clear_text_end_icon_content_description = 0x7f10003b;

  public static final int cpv_custom = 0x7f10003c;

  public static final int cpv_default_title = 0x7f10003d;

  public static final int cpv_presets = 0x7f10003e;

  public static final int cpv_select = 0x7f10003f;

  public static final int cpv_transparency = 0x7f100040;

  public static final int down_soft = 0x7f100041;

  public static final int down_soft_tip = 0x7f100042;

  public static final int down_str = 0x7f100043;

  public static final int drop_down_list_footer_default_text = 0x7f100044;

  public static final int drop_down_list_footer_loading_text = 0x7f100045;

  public static final int drop_down_list_footer_no_more_text = 0x7f100046;

  public static final int drop_down_list_header_default_text = 0x7f100047;

  public static final int drop_down_list_header_loading_text = 0x7f100048;

  public static final int drop_down_list_header_pull_text = 0x7f100049;

  public static final int drop_down_list_header_release_text = 0x7f10004a;

  public static final int error_icon_content_description = 0x7f10004b;

  public static final int exo_controls_fastforward_description = 0x7f10004c;

  public static final int exo_controls_fullscreen_description = 0x7f10004d;

  public static final int exo_controls_next_description = 0x7f10004e;

  public static final int exo_controls_pause_description = 0x7f10004f;

  public static final int exo_controls_play_description = 0x7f100050;

  public static final int exo_controls_previous_description = 0x7f100051;

  public static final int exo_controls_repeat_all_description = 0x7f100052;

  public static final int exo_controls_repeat_off_description = 0x7f100053;

  public static final int exo_controls_repeat_one_description = 0x7f100054;

  public static final int exo_controls_rewind_description = 0x7f100055;

  public static final int exo_controls_shuffle_description = 0x7f100056;

  public static final int exo_controls_stop_description = 0x7f100057;

  public static final int exo_download_completed = 0x7f100058;

  public static final int exo_download_description = 0x7f100059;

  public static final int exo_download_downloading = 0x7f10005a;

  public static final int exo_download_failed = 0x7f10005b;

  public static final int exo_download_notification_channel_name = 0x7f10005c;

  public static final int exo_download_removing = 0x7f10005d;

  public static final int exo_item_list = 0x7f10005e;

  public static final int exo_track_bitrate = 0x7f10005f;

  public static final int exo_track_mono = 0x7f100060;

  public static final int exo_track_resolution = 0x7f100061;

  public static final int exo_track_selection_auto = 0x7f100062;

  public static final int exo_track_selection_none = 0x7f100063;

  public static final int exo_track_selection_title_audio = 0x7f100064;

  public static final int exo_track_selection_title_text = 0x7f100065;

  public static final int exo_track_selection_title_video = 0x7f100066;

  public static final int exo_track_stereo = 0x7f100067;

  public static final int exo_track_surround = 0x7f100068;

  public static final int exo_track_surround_5_point_1 = 0x7f100069;

  public static final int exo_track_surround_7_point_1 = 0x7f10006a;

  public static final int exo_track_unknown = 0x7f10006b;

  public static final int exposed_dropdown_menu_content_description = 0x7f10006c;

  public static final int fab_transformation_scrim_behavior = 0x7f10006d;

  public static final int fab_transformation_sheet_behavior = 0x7f10006e;

  public static final int folder_all = 0x7f10006f;

  public static final int hello_blank_fragment = 0x7f100070;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100071;

  public static final int icon_content_description = 0x7f100072;

  public static final int item_view_role_description = 0x7f100073;

  public static final int loading = 0x7f100074;

  public static final int material_slider_range_end = 0x7f100075;

  public static final int material_slider_range_start = 0x7f100076;

  public static final int menu_settings = 0x7f100077;

  public static final int mis_action_button_string = 0x7f100078;

  public static final int mis_action_done = 0x7f100079;

  public static final int msg_amount_limit = 0x7f10007a;

  public static final int msg_no_camera = 0x7f10007b;

  public static final int mtrl_badge_numberless_content_description = 0x7f10007c;

  public static final int mtrl_chip_close_icon_content_description = 0x7f10007d;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f10007e;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f10007f;

  public static final int mtrl_picker_a11y_next_month = 0x7f100080;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100081;

  public static final int mtrl_picker_announce_current_selection = 0x7f100082;

  public static final int mtrl_picker_cancel = 0x7f100083;

  public static final int mtrl_picker_confirm = 0x7f100084;

  public static final int mtrl_picker_date_header_selected = 0x7f100085;

  public static final int mtrl_picker_date_header_title = 0x7f100086;

  public static final int mtrl_picker_date_header_unselected = 0x7f100087;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f100088;

  public static final int mtrl_picker_invalid_format = 0x7f100089;

  public static final int mtrl_picker_invalid_format_example = 0x7f10008a;

  public static final int mtrl_picker_invalid_format_use = 0x7f10008b;

  public static final int mtrl_picker_invalid_range = 0x7f10008c;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f10008d;

  public static final int mtrl_picker_out_of_range = 0x7f10008e;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f10008f;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100090;

  public static final int mtrl_picker_range_header_selected = 0x7f100091;

  public static final int mtrl_picker_range_header_title = 0x7f100092;

  public static final int mtrl_picker_range_header_unselected = 0x7f100093;

  public static final int mtrl_picker_save = 0x7f100094;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100095;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100096;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100097;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f100098;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f100099;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10009a;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10009b;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10009c;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f10009d;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f10009e;

  /**
   * The three navku_str_key_add_ entries hold consecutive indices 0x9f to 0xa1 only because
   * nothing else sorts between them.
   */
  public static final int navku_str_key_add_1 = 0x7f10009f;

  public static final int navku_str_key_add_2 = 0x7f1000a0;

  public static final int navku_str_key_add_3 = 0x7f1000a1;

  public static final int net_nowork_exit = 0x7f1000a2;

  public static final int net_nowork_open_net = 0x7f1000a3;

  public static final int network_fail = 0x7f1000a4;

  public static final int no_down_str = 0x7f1000a5;

  public static final int no_picture_str = 0x7f1000a6;

  public static final int no_sdcard_str = 0x7f1000a7;

  public static final int onclick_slow = 0x7f1000a8;

  public static final int password_toggle_content_description = 0x7f1000a9;

  public static final int path_password_eye = 0x7f1000aa;

  public static final int path_password_eye_mask_strike_through = 0x7f1000ab;

  public static final int path_password_eye_mask_visible = 0x7f1000ac;

  public static final int path_password_strike_through = 0x7f1000ad;

  /**
   * permission_cancle, permission_msg, permission_ok and permission_title sit together at 0xae to
   * 0xb1 because of their shared prefix, not through any link the IDs themselves carry.
   */
  public static final int permission_cancle = 0x7f1000ae;

  public static final int permission_msg = 0x7f1000af;

  public static final int permission_ok = 0x7f1000b0;

  public static final int permission_title = 0x7f1000b1;

  public static final int photo_unit = 0x7f1000b2;

  public static final int pick_color = 0x7f1000b3;

  public static final int preview = 0x7f1000b4;

  public static final int sava_two_emoje = 0x7f1000b5;

  public static final int save_a = 0x7f1000b6;

  public static final int save_ing = 0x7f1000b7;

  public static final int search_menu_title = 0x7f1000b8;

  public static final int select_images = 0x7f1000b9;

  public static final int setting = 0x7f1000ba;

  public static final int srl_component_falsify = 0x7f1000bb;

  public static final int srl_content_empty = 0x7f1000bc;

  public static final int start_record = 0x7f1000bd;

  public static final int status_bar_notification_info_overflow = 0x7f1000be;

  public static final int stop_record = 0x7f1000bf;

  /**
   * Entries sharing the tip_ prefix run from 0xc0 to 0xc6 in name order. tip_validate_timeout
   * comes last at 0xc6 because 'v' sorts after the other first letters.
   */
  public static final int tip_init_timeout = 0x7f1000c0;

  public static final int tip_load_failed = 0x7f1000c1;

  public static final int tip_loading = 0x7f1000c2;

  public static final int tip_move_view = 0x7f1000c3;

  public static final int tip_no_network = 0x7f1000c4;

  public static final int tip_take_photo = 0x7f1000c5;

  public static final int tip_validate_timeout = 0x7f1000c6;

  public static final int unknown_error = 0x7f1000c7;

  public static final int updata_varsion = 0x7f1000c8;

  /**
   * Last entry, index 0xc9 (201), so the class defines 202 string IDs numbered 0x0000 to 0x00c9.
   */
  public static final int webview_name = 0x7f1000c9;

  /**
   * Private and empty, so the class cannot be instantiated and serves only as a namespace.
   */
  private R$string() {}
}
