/*
 * Resource IDs for the app's mipmap images, each a public static final int that code passes to
 * Android APIs taking a drawable resource ID, such as ImageView.setImageResource or
 * Resources.getDrawable. Every value follows the standard Android ID layout 0xPPTTEEEE: package
 * byte 0x7f, type byte 0x0d shared by every field here, and a 16-bit entry index. Entries are
 * numbered from 0x0000 upward in text order of their names, so the values hold no meaning of their
 * own and move when a name is added or removed. The class keeps no state and has no methods, only
 * constants and a private constructor.
 */
package com.pridatra.michat;

/**
 * Holds only constants, so it is final and never instantiated. Because each field is a
 * compile-time constant, its value is copied into every class that reads it, so a class compiled
 * against an older set of IDs keeps the old numbers until it is rebuilt.
 */
public final class R$mipmap {
  /**
   * First entry, index 0x0000: 0x7f0d0000 splits into package 0x7f, type 0x0d and entry 0x0000.
   * Each later field adds one to the entry index in name order, ending at 0x009c.
   */
  public static final int ava_more = 0x7f0d0000;

  public static final int back = 0x7f0d0001;

  public static final int banner_home_muen = 0x7f0d0002;

  public static final int camera_select_normal = 0x7f0d0003;

  public static final int camera_select_selected = 0x7f0d0004;

  public static final int change_bitmap_r = 0x7f0d0005;

  public static final int default_check = 0x7f0d0006;

  public static final int default_error = 0x7f0d0007;

  public static final int delete_icon = 0x7f0d0008;

  public static final int exc_more = 0x7f0d0009;

  public static final int ic_error = 0x7f0d000a;

  public static final int ic_launcher = 0x7f0d000b;

  public static final int ic_launcher_round = 0x7f0d000c;

  public static final int ic_logo_qq_checked = 0x7f0d000d;

  public static final int ic_logo_wechat_checked = 0x7f0d000e;

  public static final int ic_password_lock = 0x7f0d000f;

  public static final int ic_password_unlock = 0x7f0d0010;

  public static final int ic_video_clip_framebar_left = 0x7f0d0011;

  public static final int ic_video_clip_framebar_right = 0x7f0d0012;

  public static final int ico_close = 0x7f0d0013;

  /**
   * icon_ablum_video (0x14) and icon_abum_video (0x15) are separate names with separate IDs, so
   * code must use the exact spelling of the image it means.
   */
  public static final int icon_ablum_video = 0x7f0d0014;

  public static final int icon_abum_video = 0x7f0d0015;

  public static final int icon_bug_right = 0x7f0d0016;

  public static final int icon_buy_info_1 = 0x7f0d0017;

  public static final int icon_buy_info_2 = 0x7f0d0018;

  public static final int icon_check_darft = 0x7f0d0019;

  public static final int icon_check_video = 0x7f0d001a;

  public static final int icon_customzide_1 = 0x7f0d001b;

  public static final int icon_customzide_2 = 0x7f0d001c;

  public static final int icon_def_cover = 0x7f0d001d;

  public static final int icon_def_mp4_code = 0x7f0d001e;

  public static final int icon_def_mp4_cover = 0x7f0d001f;

  public static final int icon_def_mp4_flag = 0x7f0d0020;

  public static final int icon_dialog_close = 0x7f0d0021;

  public static final int icon_effect_top_muen = 0x7f0d0022;

  public static final int icon_empty = 0x7f0d0023;

  public static final int icon_empty_layout = 0x7f0d0024;

  public static final int icon_filter_icon_0 = 0x7f0d0025;

  public static final int icon_filter_icon_1 = 0x7f0d0026;

  /**
   * Names are ordered as text, not as numbers. So icon_filter_icon_10 (0x27) sits between
   * icon_filter_icon_1 (0x26) and icon_filter_icon_2 (0x28), and code that builds the filter icon
   * list by adding an offset to icon_filter_icon_0 would get them out of numeric order.
   */
  public static final int icon_filter_icon_10 = 0x7f0d0027;

  public static final int icon_filter_icon_2 = 0x7f0d0028;

  public static final int icon_filter_icon_3 = 0x7f0d0029;

  public static final int icon_filter_icon_4 = 0x7f0d002a;

  public static final int icon_filter_icon_5 = 0x7f0d002b;

  public static final int icon_filter_icon_6 = 0x7f0d002c;

  public static final int icon_filter_icon_7 = 0x7f0d002d;

  public static final int icon_filter_icon_8 = 0x7f0d002e;

  public static final int icon_filter_icon_9 = 0x7f0d002f;

  public static final int icon_fliter_top_muen = 0x7f0d0030;

  public static final int icon_home_uns = 0x7f0d0031;

  public static final int icon_muen_1 = 0x7f0d0032;

  public static final int icon_muen_10 = 0x7f0d0033;

  public static final int icon_muen_11 = 0x7f0d0034;

  public static final int icon_muen_12 = 0x7f0d0035;

  public static final int icon_muen_13 = 0x7f0d0036;

  public static final int icon_muen_14 = 0x7f0d0037;

  public static final int icon_muen_15 = 0x7f0d0038;

  public static final int icon_muen_16 = 0x7f0d0039;

  public static final int icon_muen_17 = 0x7f0d003a;

  public static final int icon_muen_2 = 0x7f0d003b;

  public static final int icon_muen_3 = 0x7f0d003c;

  public static final int icon_muen_4 = 0x7f0d003d;

  public static final int icon_muen_5 = 0x7f0d003e;

  public static final int icon_muen_6 = 0x7f0d003f;

  /**
   * icon_muen_8 is 0x40, directly after icon_muen_6 at 0x3f. The index follows name order with no
   * gaps, not the number in the name, so adding one to an ID does not reliably reach the next
   * number in a name series.
   */
  public static final int icon_muen_8 = 0x7f0d0040;

  public static final int icon_muen_9 = 0x7f0d0041;

  public static final int icon_new_tag = 0x7f0d0042;

  public static final int icon_or_btm_gay = 0x7f0d0043;

  public static final int icon_or_btm_red = 0x7f0d0044;

  public static final int icon_or_left_gay = 0x7f0d0045;

  public static final int icon_or_left_red = 0x7f0d0046;

  public static final int icon_or_right_gay = 0x7f0d0047;

  public static final int icon_or_right_red = 0x7f0d0048;

  public static final int icon_or_top_gay = 0x7f0d0049;

  public static final int icon_or_top_red = 0x7f0d004a;

  public static final int icon_ratio_0 = 0x7f0d004b;

  public static final int icon_ratio_1 = 0x7f0d004c;

  public static final int icon_ratio_2 = 0x7f0d004d;

  public static final int icon_ratio_3 = 0x7f0d004e;

  public static final int icon_ratio_4 = 0x7f0d004f;

  public static final int icon_ratio_5 = 0x7f0d0050;

  public static final int icon_scale_info = 0x7f0d0051;

  public static final int icon_scan_btn = 0x7f0d0052;

  public static final int icon_scan_center = 0x7f0d0053;

  public static final int icon_setting_flase = 0x7f0d0054;

  public static final int icon_setting_true = 0x7f0d0055;

  public static final int icon_taobao_logo = 0x7f0d0056;

  public static final int icon_touch_txt = 0x7f0d0057;

  public static final int icon_video_back = 0x7f0d0058;

  public static final int icon_video_muen_1 = 0x7f0d0059;

  public static final int icon_video_muen_2 = 0x7f0d005a;

  public static final int icon_vip2 = 0x7f0d005b;

  public static final int icon_vip3 = 0x7f0d005c;

  public static final int icon_vip4 = 0x7f0d005d;

  public static final int icon_vip5 = 0x7f0d005e;

  public static final int icon_vip6 = 0x7f0d005f;

  public static final int icon_vip7 = 0x7f0d0060;

  public static final int icon_vip8 = 0x7f0d0061;

  public static final int icon_vip9 = 0x7f0d0062;

  public static final int icon_water_camera = 0x7f0d0063;

  public static final int icon_water_photo = 0x7f0d0064;

  public static final int icon_wenjianjia = 0x7f0d0065;

  public static final int icon_wx_logo = 0x7f0d0066;

  public static final int iconv_video_muen_3 = 0x7f0d0067;

  public static final int img_effect_1 = 0x7f0d0068;

  public static final int img_effect_2 = 0x7f0d0069;

  public static final int img_effect_3 = 0x7f0d006a;

  public static final int img_effect_4 = 0x7f0d006b;

  public static final int img_effect_5 = 0x7f0d006c;

  public static final int img_effect_6 = 0x7f0d006d;

  public static final int img_effect_7 = 0x7f0d006e;

  public static final int lib_icon_checkbox_check = 0x7f0d006f;

  public static final int lib_npc_checkbox_check = 0x7f0d0070;

  public static final int lib_npc_checkbox_uncheck = 0x7f0d0071;

  /**
   * loading00 to loading05 hold consecutive IDs 0x72 to 0x77 only because no other name sorts
   * between them. A name added in that range would shift the later frames, so list each field by
   * name rather than stepping from loading00.
   */
  public static final int loading00 = 0x7f0d0072;

  public static final int loading01 = 0x7f0d0073;

  public static final int loading02 = 0x7f0d0074;

  public static final int loading03 = 0x7f0d0075;

  public static final int loading04 = 0x7f0d0076;

  public static final int loading05 = 0x7f0d0077;

  public static final int logo = 0x7f0d0078;

  public static final int logo_round = 0x7f0d0079;

  public static final int no_data = 0x7f0d007a;

  public static final int npc_add_content_icon = 0x7f0d007b;

  public static final int play_icon = 0x7f0d007c;

  public static final int point_normal = 0x7f0d007d;

  public static final int point_select = 0x7f0d007e;

  public static final int qianqing_01 = 0x7f0d007f;

  public static final int rectangle = 0x7f0d0080;

  public static final int res_app = 0x7f0d0081;

  public static final int rxffmpeg_player_gotofull = 0x7f0d0082;

  public static final int rxffmpeg_player_gotonormal = 0x7f0d0083;

  public static final int rxffmpeg_player_mute = 0x7f0d0084;

  public static final int rxffmpeg_player_pause = 0x7f0d0085;

  public static final int rxffmpeg_player_play = 0x7f0d0086;

  public static final int rxffmpeg_player_start = 0x7f0d0087;

  public static final int rxffmpeg_player_unmute = 0x7f0d0088;

  public static final int sdcard_music = 0x7f0d0089;

  public static final int ssdk_oks_skyblue_logo_qq_checked = 0x7f0d008a;

  public static final int ssdk_oks_skyblue_logo_wechat_checked = 0x7f0d008b;

  public static final int tool_camera_flase = 0x7f0d008c;

  public static final int tool_camera_true = 0x7f0d008d;

  public static final int tool_img_flase = 0x7f0d008e;

  public static final int tool_img_true = 0x7f0d008f;

  public static final int tool_record_flase = 0x7f0d0090;

  public static final int tool_record_true = 0x7f0d0091;

  public static final int tool_set_flase = 0x7f0d0092;

  public static final int tool_set_true = 0x7f0d0093;

  /**
   * Name order puts these last entries after the lowercase tool_ names. v_gone_icon at 0x94
   * follows tool_set_true at 0x93.
   */
  public static final int v_gone_icon = 0x7f0d0094;

  public static final int wechat_recharge = 0x7f0d0095;

  public static final int whbg = 0x7f0d0096;

  public static final int x_change_txt_icon = 0x7f0d0097;

  public static final int x_delete_icon = 0x7f0d0098;

  public static final int x_logo = 0x7f0d0099;

  public static final int x_txt_icon = 0x7f0d009a;

  public static final int xk_2 = 0x7f0d009b;

  /**
   * Last entry, index 0x9c (156), so this class defines 157 image IDs numbered 0x0000 to 0x009c.
   */
  public static final int zhifub_recharge = 0x7f0d009c;

  /**
   * Private and empty, so no instance can be made. The class serves only as a namespace for its
   * constants.
   */
  private R$mipmap() {}
}
