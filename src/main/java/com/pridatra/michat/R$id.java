/*
 * Maps 806 names to fixed int identifiers in one table of static constants, with no methods and no
 * state beyond those values. The values start at 2131230720 and rise by one with each declaration,
 * ending at 2131231525. The names are declared in character-code order, so a constant's value
 * equals 2131230720 plus its position counted from zero. Other code reads the constants through
 * the class name. The private constructor keeps the table from being instantiated, and no call
 * order matters because every field is fixed at compile time.
 */
package com.pridatra.michat;

/**
 * Declared final and given only static members, so the type cannot be extended and serves purely
 * as a namespace. All 806 fields are public, so any class can read them, and none can be
 * reassigned because each is final.
 */
public final class R$id {
  /**
   * First entry and base of the numbering. With a step of one, the constant at zero-based position
   * k holds 2131230720 + k. Worked example: et_phone sits at position 248, so it holds 2131230720
   * + 248 = 2131230968, which matches its declaration further down.
   */
  public static final int ALT = 2131230720;
  
  /**
   * Each field is static, final and initialized with a literal, so it is a compile-time constant.
   * The Java compiler copies the number itself into any class that reads it, rather than loading
   * this field at run time. Changing a value here therefore leaves already-compiled readers
   * holding the previous number until they are rebuilt. These constants can also serve as case
   * labels in a switch.
   */
  public static final int BOTTOM_END = 2131230721;
  
  /**
   * BOTTOM_END precedes BOTTOM_START because 'E' (69) is below 'S' (83), giving 2131230721 and
   * 2131230722. Ordering goes by character codes, not by meaning, so paired names such as START
   * and END can come out in either order.
   */
  public static final int BOTTOM_START = 2131230722;
  
  /**
   * Names compare character by character. Backward and BaseQuickAdapter_databinding_support agree
   * on 'Ba' and then split on 'c' (99) against 's' (115), so Backward takes 2131230723. The four
   * BaseQuickAdapter_ entries follow at 2131230724 through 2131230727, ordered databinding,
   * dragging, swiping, viewholder by the first letter where their suffixes differ.
   */
  public static final int Backward = 2131230723;
  
  public static final int BaseQuickAdapter_databinding_support = 2131230724;
  
  public static final int BaseQuickAdapter_dragging_support = 2131230725;
  
  public static final int BaseQuickAdapter_swiping_support = 2131230726;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131230727;
  
  public static final int Bitlayout = 2131230728;
  
  /**
   * CTRL follows Bitlayout since 'C' is above 'B'. It precedes CropImageView because the second
   * characters compare as 'T' (84) against 'r' (114). Every uppercase letter has a lower code than
   * every lowercase one, so capitalization, not spelling alone, decides the position.
   */
  public static final int CTRL = 2131230729;
  
  public static final int CropImageView = 2131230730;
  
  public static final int CropOverlayView = 2131230731;
  
  /**
   * FUNCTION takes 2131230732, ahead of FixedBehind and FixedFront, because at the second
   * character 'U' (85) is below 'i' (105).
   */
  public static final int FUNCTION = 2131230732;
  
  /**
   * FixedBehind and FixedFront share the prefix 'Fixed' and are ordered by 'B' against 'F', at
   * 2131230733 and 2131230734. Forward then follows at 2131230735 because 'i' (105) is below 'o'
   * (111).
   */
  public static final int FixedBehind = 2131230733;
  
  public static final int FixedFront = 2131230734;
  
  public static final int Forward = 2131230735;
  
  public static final int ImageView_image = 2131230736;
  
  public static final int LinearLayout = 2131230737;
  
  /**
   * META (2131230738) sits ahead of MatchLayout (2131230739) because 'E' (69) is below 'a' (97).
   * The same case rule places LinearLayout and ImageView_image before them by first letter alone.
   */
  public static final int META = 2131230738;
  
  public static final int MatchLayout = 2131230739;
  
  public static final int PhotoView = 2131230740;
  
  /**
   * R1 and r1 are separate fields, since Java names are case-sensitive. R1 holds 2131230741 among
   * the capitalized names, while r1 sits 507 places later at 2131231248. A slip in letter case
   * between the two still compiles and silently yields the other number.
   */
  public static final int R1 = 2131230741;
  
  public static final int SHIFT = 2131230742;
  
  public static final int SYM = 2131230743;
  
  /**
   * Scale (2131230744) and the lowercase scale (2131231289) form another case-only pair. Scale
   * follows SHIFT and SYM because at the second character 'c' (99) is above both 'H' (72) and 'Y'
   * (89).
   */
  public static final int Scale = 2131230744;
  
  public static final int TOP_END = 2131230745;
  
  public static final int TOP_START = 2131230746;
  
  /**
   * Translate is the last name that begins with a capital. The next entry, ablumView, follows at
   * 2131230748 because every lowercase first letter outranks 'T' (84). The capitalized block
   * therefore covers positions 0 through 27.
   */
  public static final int Translate = 2131230747;
  
  public static final int ablumView = 2131230748;
  
  public static final int abs = 2131230749;
  
  /**
   * accessibility_action_clickable_span precedes the custom action series because, after the
   * shared 'accessibility_' prefix, 'a' of 'action' is below 'c' of 'custom'.
   */
  public static final int accessibility_action_clickable_span = 2131230750;
  
  /**
   * The 32 accessibility_custom_action_ entries, suffixes 0 to 31, are ordered as strings, not
   * numbers: 0, 1, 10 through 19, 2, 20 through 29, 3, 30, 31, then 4 to 9. So _0 holds
   * 2131230751, _1 holds 2131230752 and _10 holds 2131230753. A suffix therefore cannot be turned
   * into a value by adding it to the value of _0.
   */
  public static final int accessibility_custom_action_0 = 2131230751;
  
  public static final int accessibility_custom_action_1 = 2131230752;
  
  public static final int accessibility_custom_action_10 = 2131230753;
  
  public static final int accessibility_custom_action_11 = 2131230754;
  
  public static final int accessibility_custom_action_12 = 2131230755;
  
  public static final int accessibility_custom_action_13 = 2131230756;
  
  public static final int accessibility_custom_action_14 = 2131230757;
  
  public static final int accessibility_custom_action_15 = 2131230758;
  
  public static final int accessibility_custom_action_16 = 2131230759;
  
  public static final int accessibility_custom_action_17 = 2131230760;
  
  public static final int accessibility_custom_action_18 = 2131230761;
  
  public static final int accessibility_custom_action_19 = 2131230762;
  
  /**
   * Trace of the string order: _2 comes after the ten entries _10 to _19, at position 43. It holds
   * 2131230720 + 43 = 2131230763, not the 2131230753 that adding 2 to _0 would suggest; that
   * number belongs to _10.
   */
  public static final int accessibility_custom_action_2 = 2131230763;
  
  public static final int accessibility_custom_action_20 = 2131230764;
  
  public static final int accessibility_custom_action_21 = 2131230765;
  
  public static final int accessibility_custom_action_22 = 2131230766;
  
  public static final int accessibility_custom_action_23 = 2131230767;
  
  public static final int accessibility_custom_action_24 = 2131230768;
  
  public static final int accessibility_custom_action_25 = 2131230769;
  
  public static final int accessibility_custom_action_26 = 2131230770;
  
  public static final int accessibility_custom_action_27 = 2131230771;
  
  public static final int accessibility_custom_action_28 = 2131230772;
  
  public static final int accessibility_custom_action_29 = 2131230773;
  
  public static final int accessibility_custom_action_3 = 2131230774;
  
  public static final int accessibility_custom_action_30 = 2131230775;
  
  public static final int accessibility_custom_action_31 = 2131230776;
  
  /**
   * _4 is the first suffix with no two-digit siblings after it. _3, _30 and _31 come just before
   * it, and _4 through _9 then run at 2131230777 to 2131230782 in plain numeric order.
   */
  public static final int accessibility_custom_action_4 = 2131230777;
  
  public static final int accessibility_custom_action_5 = 2131230778;
  
  public static final int accessibility_custom_action_6 = 2131230779;
  
  public static final int accessibility_custom_action_7 = 2131230780;
  
  public static final int accessibility_custom_action_8 = 2131230781;
  
  public static final int accessibility_custom_action_9 = 2131230782;
  
  /**
   * action0 sorts ahead of action_bar because the digit '0' (48) is below the underscore (95),
   * giving it 2131230783. The underscore in turn is below every lowercase letter, which is why all
   * action_ names come before actions further down.
   */
  public static final int action0 = 2131230783;
  
  public static final int action_bar = 2131230784;
  
  public static final int action_bar_activity_content = 2131230785;
  
  public static final int action_bar_container = 2131230786;
  
  public static final int action_bar_root = 2131230787;
  
  public static final int action_bar_spinner = 2131230788;
  
  public static final int action_bar_subtitle = 2131230789;
  
  public static final int action_bar_title = 2131230790;
  
  /**
   * action_cancle slots between action_bar_title and action_container at 2131230791 by comparing
   * 'ca' with the 'ba' before it and the 'co' after it. Renaming it changes both where it sorts
   * and what every reader must reference.
   */
  public static final int action_cancle = 2131230791;
  
  public static final int action_container = 2131230792;
  
  public static final int action_context_bar = 2131230793;
  
  public static final int action_delete = 2131230794;
  
  public static final int action_divider = 2131230795;
  
  public static final int action_friend = 2131230796;
  
  public static final int action_image = 2131230797;
  
  public static final int action_menu_divider = 2131230798;
  
  public static final int action_menu_presenter = 2131230799;
  
  public static final int action_mode_bar = 2131230800;
  
  public static final int action_mode_bar_stub = 2131230801;
  
  public static final int action_mode_close_button = 2131230802;
  
  public static final int action_play = 2131230803;
  
  public static final int action_qq = 2131230804;
  
  public static final int action_text = 2131230805;
  
  public static final int action_wx = 2131230806;
  
  public static final int actions = 2131230807;
  
  public static final int activity_chooser_view_content = 2131230808;
  
  public static final int adIdView = 2131230809;
  
  public static final int adLayout = 2131230810;
  
  public static final int adList = 2131230811;
  
  /**
   * add (2131230812) precedes addSticker and add_ok because a name that is a prefix of another
   * sorts first. addSticker then precedes add_ok since 'S' (83) is below '_' (95).
   */
  public static final int add = 2131230812;
  
  public static final int addSticker = 2131230813;
  
  public static final int add_ok = 2131230814;
  
  public static final int adsRl = 2131230815;
  
  public static final int adview_content = 2131230816;
  
  public static final int adviewlyout = 2131230817;
  
  public static final int alertTitle = 2131230818;
  
  public static final int all = 2131230819;
  
  public static final int alphasvgaView = 2131230820;
  
  public static final int always = 2131230821;
  
  public static final int animIconView = 2131230822;
  
  public static final int app_bar = 2131230823;
  
  public static final int app_buttom = 2131230824;
  
  public static final int async = 2131230825;
  
  public static final int auto = 2131230826;
  
  public static final int auto_focus = 2131230827;
  
  /**
   * b1, bLayout and back show three ranks of second character: the digit '1' (49), the capital 'L'
   * (76) and the lowercase 'a' (97). They get 2131230828, 2131230829 and 2131230830 in that order.
   */
  public static final int b1 = 2131230828;
  
  public static final int bLayout = 2131230829;
  
  public static final int back = 2131230830;
  
  public static final int backView = 2131230831;
  
  public static final int banner_linear = 2131230832;
  
  public static final int bannerview = 2131230833;
  
  public static final int barrier = 2131230834;
  
  public static final int baseCacheView = 2131230835;
  
  public static final int baseLayout = 2131230836;
  
  public static final int baseLinear = 2131230837;
  
  /**
   * bat_1 through bat_4 hold 2131230838 to 2131230841, and bat_darft follows at 2131230842,
   * because after the shared 'bat_' digits outrank letters.
   */
  public static final int bat_1 = 2131230838;
  
  public static final int bat_2 = 2131230839;
  
  public static final int bat_3 = 2131230840;
  
  public static final int bat_4 = 2131230841;
  
  public static final int bat_darft = 2131230842;
  
  public static final int beginning = 2131230843;
  
  public static final int bglayout = 2131230844;
  
  public static final int bigicon_play = 2131230845;
  
  public static final int blocking = 2131230846;
  
  public static final int bottom = 2131230847;
  
  public static final int bottomPanel = 2131230848;
  
  /**
   * bt_1 lands after bottomPanel since 'o' (111) is below 't' (116) at the second character. It
   * then precedes btmLayout because '_' (95) is below 'm' (109). A position depends on the whole
   * string, not on which names look alike.
   */
  public static final int bt_1 = 2131230849;
  
  public static final int btmLayout = 2131230850;
  
  public static final int btmView = 2131230851;
  
  public static final int btnLayout = 2131230852;
  
  public static final int btnView = 2131230853;
  
  public static final int btn_alipay = 2131230854;
  
  public static final int btn_wechat = 2131230855;
  
  public static final int but_1 = 2131230856;
  
  public static final int but_2 = 2131230857;
  
  public static final int buttonPanel = 2131230858;
  
  public static final int cancel_action = 2131230859;
  
  public static final int cancel_button = 2131230860;
  
  public static final int cancle = 2131230861;
  
  public static final int cancleView = 2131230862;
  
  public static final int cardview = 2131230863;
  
  public static final int cardview_hc = 2131230864;
  
  public static final int castMsgView = 2131230865;
  
  public static final int category_btn = 2131230866;
  
  public static final int cbLoopViewPager = 2131230867;
  
  public static final int cb_item_tag = 2131230868;
  
  public static final int center = 2131230869;
  
  public static final int center_horizontal = 2131230870;
  
  public static final int center_vertical = 2131230871;
  
  public static final int chains = 2131230872;
  
  public static final int changTipView = 2131230873;
  
  public static final int checkVideoLayout = 2131230874;
  
  public static final int checkbox = 2131230875;
  
  public static final int checked = 2131230876;
  
  public static final int checkmark = 2131230877;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group occupy 2131230878 through 2131230882: the bare name
   * first as a prefix, then the digit forms, then the underscore form.
   */
  public static final int chip = 2131230878;
  
  public static final int chip1 = 2131230879;
  
  public static final int chip2 = 2131230880;
  
  public static final int chip3 = 2131230881;
  
  public static final int chip_group = 2131230882;
  
  public static final int chronometer = 2131230883;
  
  public static final int circle = 2131230884;
  
  public static final int clear_text = 2131230885;
  
  public static final int clipContainer = 2131230886;
  
  public static final int clip_horizontal = 2131230887;
  
  public static final int clip_play_progress_bar = 2131230888;
  
  public static final int clip_play_progress_ll = 2131230889;
  
  public static final int clip_vertical = 2131230890;
  
  public static final int close_app = 2131230891;
  
  public static final int close_dialog = 2131230892;
  
  public static final int codeEdit = 2131230893;
  
  public static final int codeImgView = 2131230894;
  
  public static final int collapseActionView = 2131230895;
  
  public static final int colorRecycleView = 2131230896;
  
  public static final int colorView = 2131230897;
  
  public static final int color_picker_view = 2131230898;
  
  public static final int commit = 2131230899;
  
  public static final int confirm_button = 2131230900;
  
  public static final int connect = 2131230901;
  
  public static final int container = 2131230902;
  
  public static final int content = 2131230903;
  
  public static final int contentPanel = 2131230904;
  
  public static final int content_id = 2131230905;
  
  public static final int content_ui = 2131230906;
  
  public static final int convenientBanner = 2131230907;
  
  public static final int coordinator = 2131230908;
  
  public static final int cover = 2131230909;
  
  public static final int coverView = 2131230910;
  
  /**
   * The eight cpv_ entries form one run from 2131230911 to 2131230918 only because no other name
   * falls between cpv_arrow_right and cpv_preference_preview_color_panel in character order. A
   * shared prefix does not by itself reserve a block of values.
   */
  public static final int cpv_arrow_right = 2131230911;
  
  public static final int cpv_color_image_view = 2131230912;
  
  public static final int cpv_color_panel_new = 2131230913;
  
  public static final int cpv_color_panel_old = 2131230914;
  
  public static final int cpv_color_panel_view = 2131230915;
  
  public static final int cpv_color_picker_view = 2131230916;
  
  public static final int cpv_hex = 2131230917;
  
  public static final int cpv_preference_preview_color_panel = 2131230918;
  
  public static final int create_video_analyze_btn = 2131230919;
  
  public static final int custom = 2131230920;
  
  public static final int customPanel = 2131230921;
  
  public static final int customized_layout = 2131230922;
  
  public static final int cut = 2131230923;
  
  public static final int darft_layout = 2131230924;
  
  public static final int date_picker_actions = 2131230925;
  
  /**
   * decode, decode_failed and decode_succeeded sit at 2131230926 to 2131230928. The matching
   * encode_failed and encode_succeeded live at 2131230957 and 2131230958 because the first letter
   * decides the rank.
   */
  public static final int decode = 2131230926;
  
  public static final int decode_failed = 2131230927;
  
  public static final int decode_succeeded = 2131230928;
  
  public static final int decor_content_parent = 2131230929;
  
  public static final int default_activity_button = 2131230930;
  
  public static final int design_bottom_sheet = 2131230931;
  
  public static final int design_menu_item_action_area = 2131230932;
  
  public static final int design_menu_item_action_area_stub = 2131230933;
  
  public static final int design_menu_item_text = 2131230934;
  
  public static final int design_navigation_view = 2131230935;
  
  public static final int dialog_button = 2131230936;
  
  public static final int dialog_container = 2131230937;
  
  public static final int dimensions = 2131230938;
  
  public static final int direct = 2131230939;
  
  public static final int disPlayView = 2131230940;
  
  public static final int disableHome = 2131230941;
  
  public static final int discard = 2131230942;
  
  public static final int downView = 2131230943;
  
  public static final int drop_down_list_footer_button = 2131230944;
  
  public static final int drop_down_list_footer_progress_bar = 2131230945;
  
  public static final int drop_down_list_header_default_text = 2131230946;
  
  public static final int drop_down_list_header_default_text_layout = 2131230947;
  
  public static final int drop_down_list_header_image = 2131230948;
  
  public static final int drop_down_list_header_progress_bar = 2131230949;
  
  public static final int drop_down_list_header_second_text = 2131230950;
  
  public static final int dropdown_menu = 2131230951;
  
  public static final int ed_content = 2131230952;
  
  public static final int editView = 2131230953;
  
  public static final int edit_query = 2131230954;
  
  public static final int emailView = 2131230955;
  
  public static final int emptyView = 2131230956;
  
  public static final int encode_failed = 2131230957;
  
  public static final int encode_succeeded = 2131230958;
  
  public static final int end = 2131230959;
  
  public static final int endView = 2131230960;
  
  public static final int end_padder = 2131230961;
  
  public static final int enterAlways = 2131230962;
  
  public static final int enterAlwaysCollapsed = 2131230963;
  
  public static final int eq = 2131230964;
  
  public static final int et_bubble_input = 2131230965;
  
  public static final int et_code = 2131230966;
  
  public static final int et_password = 2131230967;
  
  public static final int et_phone = 2131230968;
  
  public static final int exitUntilCollapsed = 2131230969;
  
  /**
   * The exo_ entries form a run of 21 values, from exo_artwork at 2131230970 to
   * exo_track_selection_view at 2131230990, ordered by the text after the prefix. exo_controller
   * (2131230973) precedes exo_controller_placeholder (2131230974) by the prefix rule.
   */
  public static final int exo_artwork = 2131230970;
  
  public static final int exo_buffering = 2131230971;
  
  public static final int exo_content_frame = 2131230972;
  
  public static final int exo_controller = 2131230973;
  
  public static final int exo_controller_placeholder = 2131230974;
  
  public static final int exo_duration = 2131230975;
  
  public static final int exo_error_message = 2131230976;
  
  public static final int exo_ffwd = 2131230977;
  
  public static final int exo_next = 2131230978;
  
  public static final int exo_overlay = 2131230979;
  
  public static final int exo_pause = 2131230980;
  
  public static final int exo_play = 2131230981;
  
  public static final int exo_position = 2131230982;
  
  public static final int exo_prev = 2131230983;
  
  public static final int exo_progress = 2131230984;
  
  public static final int exo_repeat_toggle = 2131230985;
  
  public static final int exo_rew = 2131230986;
  
  public static final int exo_shuffle = 2131230987;
  
  public static final int exo_shutter = 2131230988;
  
  public static final int exo_subtitles = 2131230989;
  
  public static final int exo_track_selection_view = 2131230990;
  
  public static final int expand_activities_button = 2131230991;
  
  public static final int expanded_menu = 2131230992;
  
  public static final int fade = 2131230993;
  
  public static final int fileButton = 2131230994;
  
  public static final int fill = 2131230995;
  
  public static final int fill_horizontal = 2131230996;
  
  public static final int fill_vertical = 2131230997;
  
  public static final int filled = 2131230998;
  
  public static final int finishsvgaView = 2131230999;
  
  public static final int fit = 2131231000;
  
  public static final int fitToContents = 2131231001;
  
  public static final int fixed = 2131231002;
  
  public static final int fixed_height = 2131231003;
  
  public static final int fixed_width = 2131231004;
  
  public static final int fl_my_container = 2131231005;
  
  public static final int fl_zxing_container = 2131231006;
  
  public static final int flagview = 2131231007;
  
  public static final int floating = 2131231008;
  
  public static final int footer = 2131231009;
  
  public static final int forever = 2131231010;
  
  public static final int frame_left = 2131231011;
  
  public static final int frame_left_iv = 2131231012;
  
  public static final int frame_right = 2131231013;
  
  public static final int frame_right_iv = 2131231014;
  
  public static final int fullscreen = 2131231015;
  
  public static final int fview = 2131231016;
  
  public static final int gdtview = 2131231017;
  
  public static final int ghost_view = 2131231018;
  
  public static final int ghost_view_holder = 2131231019;
  
  public static final int gifView = 2131231020;
  
  public static final int glide_custom_view_target_tag = 2131231021;
  
  public static final int gone = 2131231022;
  
  public static final int grid = 2131231023;
  
  /**
   * gridView and gridview differ only in the case of one letter, so they are distinct fields with
   * adjacent values 2131231024 and 2131231025. 'V' (86) ranks below 'v' (118), which places the
   * capitalized form first.
   */
  public static final int gridView = 2131231024;
  
  public static final int gridview = 2131231025;
  
  public static final int group_divider = 2131231026;
  
  public static final int groups = 2131231027;
  
  public static final int guidePages = 2131231028;
  
  public static final int head_ui = 2131231029;
  
  public static final int head_view = 2131231030;
  
  public static final int hideable = 2131231031;
  
  public static final int home = 2131231032;
  
  public static final int homeAsUp = 2131231033;
  
  public static final int horizon_listview = 2131231034;
  
  public static final int hs_effect_list = 2131231035;
  
  public static final int icon = 2131231036;
  
  public static final int icon_group = 2131231037;
  
  public static final int ifRoom = 2131231038;
  
  public static final int image = 2131231039;
  
  public static final int imageCover = 2131231040;
  
  /**
   * imageView (2131231041) and imageview (2131231046) are another case-only pair, but four names
   * fall between them: imageView1, image_direction, image_grid and imagecontent. The order follows
   * the sixth character, 'V' (86) < '_' (95) < 'c' (99) < 'v' (118), with imageView1 placed after
   * imageView by the prefix rule.
   */
  public static final int imageView = 2131231041;
  
  public static final int imageView1 = 2131231042;
  
  public static final int image_direction = 2131231043;
  
  public static final int image_grid = 2131231044;
  
  public static final int imagecontent = 2131231045;
  
  public static final int imageview = 2131231046;
  
  public static final int imgLayout = 2131231047;
  
  public static final int imgView = 2131231048;
  
  public static final int img_btn_close = 2131231049;
  
  public static final int img_icon_selected = 2131231050;
  
  public static final int indexLayout = 2131231051;
  
  public static final int indicator = 2131231052;
  
  public static final int indicator_line = 2131231053;
  
  public static final int info = 2131231054;
  
  public static final int invisible = 2131231055;
  
  public static final int italic = 2131231056;
  
  public static final int item_thumb_iv = 2131231057;
  
  public static final int item_touch_helper_previous_elevation = 2131231058;
  
  /**
   * The iv_ names run from iv_back at 2131231059 to iv_vserion at 2131231092, 34 entries in all,
   * ordered by the text after 'iv_'. A capital inside a name ranks below lowercase: iv_msgRegester
   * precedes iv_msgcontent because 'R' (82) is below 'c' (99).
   */
  public static final int iv_back = 2131231059;
  
  public static final int iv_beauty_image = 2131231060;
  
  public static final int iv_btmlayout = 2131231061;
  
  public static final int iv_cacle = 2131231062;
  
  public static final int iv_changeText = 2131231063;
  
  public static final int iv_checkbox = 2131231064;
  
  public static final int iv_content = 2131231065;
  
  public static final int iv_ed = 2131231066;
  
  public static final int iv_edit_bar_left = 2131231067;
  
  public static final int iv_edit_bar_right = 2131231068;
  
  public static final int iv_effect_framebar = 2131231069;
  
  public static final int iv_exit_user = 2131231070;
  
  public static final int iv_filter = 2131231071;
  
  public static final int iv_fullscreen = 2131231072;
  
  public static final int iv_layout_about = 2131231073;
  
  public static final int iv_layout_btm = 2131231074;
  
  public static final int iv_layout_fb = 2131231075;
  
  public static final int iv_layout_hp = 2131231076;
  
  public static final int iv_loading = 2131231077;
  
  public static final int iv_msgRegester = 2131231078;
  
  public static final int iv_msgcontent = 2131231079;
  
  public static final int iv_mute = 2131231080;
  
  public static final int iv_ok = 2131231081;
  
  public static final int iv_play = 2131231082;
  
  public static final int iv_private_policy = 2131231083;
  
  public static final int iv_prule = 2131231084;
  
  public static final int iv_sf = 2131231085;
  
  public static final int iv_share_user = 2131231086;
  
  public static final int iv_submit = 2131231087;
  
  public static final int iv_switch = 2131231088;
  
  public static final int iv_title = 2131231089;
  
  public static final int iv_txtLayout = 2131231090;
  
  public static final int iv_urule = 2131231091;
  
  public static final int iv_vserion = 2131231092;
  
  public static final int king = 2131231093;
  
  /**
   * l1, l2_options, lLayout_content, l_top and labeled climb from 2131231094 to 2131231098 by
   * their second characters '1', '2', 'L', '_', 'a'. A capital and an underscore thus sit between
   * the digit names and the lowercase names.
   */
  public static final int l1 = 2131231094;
  
  public static final int l2_options = 2131231095;
  
  public static final int lLayout_content = 2131231096;
  
  public static final int l_top = 2131231097;
  
  public static final int labeled = 2131231098;
  
  public static final int landscapesvgaView = 2131231099;
  
  public static final int large = 2131231100;
  
  public static final int largeLabel = 2131231101;
  
  public static final int launch_product_query = 2131231102;
  
  public static final int left = 2131231103;
  
  public static final int leftImage = 2131231104;
  
  public static final int leftView = 2131231105;
  
  public static final int left_bottom = 2131231106;
  
  public static final int left_top = 2131231107;
  
  public static final int lifter_container = 2131231108;
  
  public static final int lifter_effect_list = 2131231109;
  
  public static final int line1 = 2131231110;
  
  public static final int line3 = 2131231111;
  
  public static final int link_complaint = 2131231112;
  
  public static final int link_taobao = 2131231113;
  
  public static final int link_wx = 2131231114;
  
  public static final int list = 2131231115;
  
  public static final int listMode = 2131231116;
  
  public static final int list_item = 2131231117;
  
  public static final int ll_container = 2131231118;
  
  public static final int ll_edit_seekbar = 2131231119;
  
  public static final int ll_left = 2131231120;
  
  public static final int ll_options = 2131231121;
  
  public static final int ll_play_video = 2131231122;
  
  public static final int loPageTurningPoint = 2131231123;
  
  public static final int load_more_load_end_view = 2131231124;
  
  public static final int load_more_load_fail_view = 2131231125;
  
  public static final int load_more_loading_view = 2131231126;
  
  public static final int loading_img = 2131231127;
  
  public static final int loading_progress = 2131231128;
  
  public static final int loading_text = 2131231129;
  
  public static final int logo = 2131231130;
  
  public static final int loop_rg = 2131231131;
  
  /**
   * mRecyclerView holds 2131231132 and precedes macAddressView because 'R' (82) is below 'a' (97).
   * A name with a capital second letter therefore sorts ahead of every all-lowercase name sharing
   * its first letter.
   */
  public static final int mRecyclerView = 2131231132;
  
  public static final int macAddressView = 2131231133;
  
  public static final int macBindLayout = 2131231134;
  
  public static final int make_view = 2131231135;
  
  public static final int makee_view = 2131231136;
  
  public static final int man_modle_view = 2131231137;
  
  public static final int margin = 2131231138;
  
  public static final int mask = 2131231139;
  
  public static final int masked = 2131231140;
  
  public static final int media_actions = 2131231141;
  
  public static final int menu_tool_view = 2131231142;
  
  public static final int message = 2131231143;
  
  public static final int middle = 2131231144;
  
  public static final int mini = 2131231145;
  
  public static final int mlist = 2131231146;
  
  public static final int month_grid = 2131231147;
  
  public static final int month_navigation_bar = 2131231148;
  
  public static final int month_navigation_fragment_toggle = 2131231149;
  
  public static final int month_navigation_next = 2131231150;
  
  public static final int month_navigation_previous = 2131231151;
  
  public static final int month_title = 2131231152;
  
  public static final int more = 2131231153;
  
  public static final int more_view = 2131231154;
  
  public static final int msgTagView = 2131231155;
  
  public static final int msgView = 2131231156;
  
  /**
   * The mtrl_ entries hold 21 consecutive values, 2131231157 through 2131231177. Within them,
   * mtrl_picker_text_input_range_end (2131231175) precedes mtrl_picker_text_input_range_start
   * (2131231176) because 'e' is below 's'.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131231157;
  
  public static final int mtrl_calendar_days_of_week = 2131231158;
  
  public static final int mtrl_calendar_frame = 2131231159;
  
  public static final int mtrl_calendar_main_pane = 2131231160;
  
  public static final int mtrl_calendar_months = 2131231161;
  
  public static final int mtrl_calendar_selection_frame = 2131231162;
  
  public static final int mtrl_calendar_text_input_frame = 2131231163;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231164;
  
  public static final int mtrl_card_checked_layer_id = 2131231165;
  
  public static final int mtrl_child_content_container = 2131231166;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231167;
  
  public static final int mtrl_motion_snapshot_view = 2131231168;
  
  public static final int mtrl_picker_fullscreen = 2131231169;
  
  public static final int mtrl_picker_header = 2131231170;
  
  public static final int mtrl_picker_header_selection_text = 2131231171;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231172;
  
  public static final int mtrl_picker_header_toggle = 2131231173;
  
  public static final int mtrl_picker_text_input_date = 2131231174;
  
  public static final int mtrl_picker_text_input_range_end = 2131231175;
  
  public static final int mtrl_picker_text_input_range_start = 2131231176;
  
  public static final int mtrl_picker_title_text = 2131231177;
  
  public static final int multiply = 2131231178;
  
  public static final int musicview = 2131231179;
  
  public static final int name = 2131231180;
  
  public static final int nameView = 2131231181;
  
  public static final int navigation_header_container = 2131231182;
  
  public static final int never = 2131231183;
  
  public static final int newTagView = 2131231184;
  
  public static final int next = 2131231185;
  
  public static final int noScroll = 2131231186;
  
  public static final int no_data = 2131231187;
  
  public static final int no_more_dataview = 2131231188;
  
  public static final int nonVideoLayout = 2131231189;
  
  public static final int none = 2131231190;
  
  public static final int normal = 2131231191;
  
  public static final int notification_background = 2131231192;
  
  public static final int notification_main_column = 2131231193;
  
  public static final int notification_main_column_container = 2131231194;
  
  public static final int num = 2131231195;
  
  public static final int numRecyclerView = 2131231196;
  
  public static final int numview = 2131231197;
  
  public static final int off = 2131231198;
  
  public static final int ok = 2131231199;
  
  /**
   * on (2131231200) precedes onTouch (2131231201) as its prefix. onTouch precedes the onclick_
   * names because 'T' (84) is below 'c' (99), and one follows them because 'e' (101) outranks 'c'.
   */
  public static final int on = 2131231200;
  
  public static final int onTouch = 2131231201;
  
  public static final int onclick_1View = 2131231202;
  
  public static final int onclick_2View = 2131231203;
  
  public static final int onclick_3View = 2131231204;
  
  public static final int onclick_Layout = 2131231205;
  
  public static final int one = 2131231206;
  
  public static final int openVideo = 2131231207;
  
  public static final int outline = 2131231208;
  
  public static final int packed = 2131231209;
  
  public static final int parallax = 2131231210;
  
  public static final int parent = 2131231211;
  
  public static final int parentPanel = 2131231212;
  
  public static final int parent_matrix = 2131231213;
  
  public static final int password_toggle = 2131231214;
  
  public static final int pasterview = 2131231215;
  
  public static final int path = 2131231216;
  
  public static final int pathdrawing = 2131231217;
  
  public static final int pb_loading = 2131231218;
  
  public static final int pb_progress = 2131231219;
  
  public static final int peekHeight = 2131231220;
  
  public static final int percent = 2131231221;
  
  public static final int pin = 2131231222;
  
  public static final int play = 2131231223;
  
  public static final int play_spped_seakbar = 2131231224;
  
  public static final int play_video_btn = 2131231225;
  
  public static final int player_view_exo = 2131231226;
  
  public static final int player_view_exo_thumbnail = 2131231227;
  
  public static final int player_view_mp = 2131231228;
  
  public static final int pop_video_loading_fl = 2131231229;
  
  public static final int pop_video_percent_tv = 2131231230;
  
  public static final int preView = 2131231231;
  
  public static final int preset = 2131231232;
  
  public static final int preview = 2131231233;
  
  public static final int preview_view = 2131231234;
  
  public static final int proRecycleerView = 2131231235;
  
  public static final int progressBar = 2131231236;
  
  public static final int progressBar1 = 2131231237;
  
  public static final int progressBarLayout = 2131231238;
  
  public static final int progress_circular = 2131231239;
  
  public static final int progress_horizontal = 2131231240;
  
  public static final int progress_view = 2131231241;
  
  public static final int pushBtm = 2131231242;
  
  public static final int pview = 2131231243;
  
  public static final int qianjingView = 2131231244;
  
  public static final int qqView = 2131231245;
  
  public static final int qqlogin = 2131231246;
  
  public static final int quit = 2131231247;
  
  /**
   * r1, r_1, r_2, r_3 and radio span 2131231248 to 2131231252. r1 and r_1 are different fields
   * whose names differ only by the underscore, and '1' (49) being below '_' (95) gives r1 the
   * lower number.
   */
  public static final int r1 = 2131231248;
  
  public static final int r_1 = 2131231249;
  
  public static final int r_2 = 2131231250;
  
  public static final int r_3 = 2131231251;
  
  public static final int radio = 2131231252;
  
  public static final int rainView = 2131231253;
  
  /**
   * recyclerView_content and recyclerView_recharge come before recycler_cache and recycler_view
   * because 'V' (86) is below '_' (95). recyclerview closes the group at 2131231258 because 'v'
   * outranks both.
   */
  public static final int recyclerView_content = 2131231254;
  
  public static final int recyclerView_recharge = 2131231255;
  
  public static final int recycler_cache = 2131231256;
  
  public static final int recycler_view = 2131231257;
  
  public static final int recyclerview = 2131231258;
  
  public static final int refresh = 2131231259;
  
  public static final int refreshLayout = 2131231260;
  
  public static final int regular = 2131231261;
  
  public static final int rel = 2131231262;
  
  public static final int relat2 = 2131231263;
  
  public static final int relative = 2131231264;
  
  public static final int repeatPlay = 2131231265;
  
  public static final int resImgView = 2131231266;
  
  public static final int resolution_selector = 2131231267;
  
  public static final int restart_preview = 2131231268;
  
  public static final int return_scan_result = 2131231269;
  
  public static final int right = 2131231270;
  
  public static final int rightImage = 2131231271;
  
  public static final int rightView = 2131231272;
  
  public static final int right_bottom = 2131231273;
  
  public static final int right_icon = 2131231274;
  
  public static final int right_side = 2131231275;
  
  public static final int right_top = 2131231276;
  
  public static final int rl_content_root = 2131231277;
  
  public static final int rl_speed_control = 2131231278;
  
  public static final int rlueLayout = 2131231279;
  
  public static final int rounded = 2131231280;
  
  public static final int row_index_key = 2131231281;
  
  public static final int runsvgaView = 2131231282;
  
  public static final int sLayout_content = 2131231283;
  
  public static final int s_v = 2131231284;
  
  /**
   * save, save_non_transition_alpha, save_overlay_view and saveview run from 2131231285 to
   * 2131231288. saveview comes last because at the fifth character 'v' outranks the underscore
   * that the two longer names share.
   */
  public static final int save = 2131231285;
  
  public static final int save_non_transition_alpha = 2131231286;
  
  public static final int save_overlay_view = 2131231287;
  
  public static final int saveview = 2131231288;
  
  public static final int scale = 2131231289;
  
  public static final int screen = 2131231290;
  
  public static final int scroll = 2131231291;
  
  public static final int scrollIndicatorDown = 2131231292;
  
  public static final int scrollIndicatorUp = 2131231293;
  
  public static final int scrollView = 2131231294;
  
  public static final int scrollable = 2131231295;
  
  public static final int scrollview1 = 2131231296;
  
  public static final int sdcardView = 2131231297;
  
  public static final int search_badge = 2131231298;
  
  public static final int search_bar = 2131231299;
  
  public static final int search_book_contents_failed = 2131231300;
  
  public static final int search_book_contents_succeeded = 2131231301;
  
  public static final int search_button = 2131231302;
  
  public static final int search_close_btn = 2131231303;
  
  public static final int search_edit_frame = 2131231304;
  
  public static final int search_go_btn = 2131231305;
  
  public static final int search_mag_icon = 2131231306;
  
  public static final int search_plate = 2131231307;
  
  public static final int search_src_text = 2131231308;
  
  public static final int search_voice_btn = 2131231309;
  
  /**
   * select_color_view and select_dialog_listview precede selected because '_' (95) is below 'e'
   * (101) at the seventh character. selected and selected_view then follow at 2131231312 and
   * 2131231313.
   */
  public static final int select_color_view = 2131231310;
  
  public static final int select_dialog_listview = 2131231311;
  
  public static final int selected = 2131231312;
  
  public static final int selected_view = 2131231313;
  
  public static final int selfimgView = 2131231314;
  
  public static final int send = 2131231315;
  
  public static final int sendView = 2131231316;
  
  public static final int set_layout = 2131231317;
  
  public static final int setting = 2131231318;
  
  public static final int shades_divider = 2131231319;
  
  public static final int shades_layout = 2131231320;
  
  public static final int share_qq = 2131231321;
  
  public static final int share_wx = 2131231322;
  
  public static final int shortcut = 2131231323;
  
  public static final int showCustom = 2131231324;
  
  public static final int showHome = 2131231325;
  
  public static final int showTitle = 2131231326;
  
  public static final int sildingFinishLayout = 2131231327;
  
  public static final int size = 2131231328;
  
  public static final int sizeView = 2131231329;
  
  public static final int skipCollapsed = 2131231330;
  
  public static final int slide = 2131231331;
  
  public static final int smallLabel = 2131231332;
  
  public static final int snackbar_action = 2131231333;
  
  public static final int snackbar_text = 2131231334;
  
  public static final int snap = 2131231335;
  
  public static final int snapMargins = 2131231336;
  
  public static final int spacer = 2131231337;
  
  public static final int split_action_bar = 2131231338;
  
  public static final int spread = 2131231339;
  
  public static final int spread_inside = 2131231340;
  
  public static final int square = 2131231341;
  
  public static final int src_atop = 2131231342;
  
  public static final int src_in = 2131231343;
  
  public static final int src_over = 2131231344;
  
  /**
   * stView1 (2131231345) precedes standard (2131231346) because 'V' (86) is below 'a' (97) at the
   * third character; the trailing digit plays no part in the comparison.
   */
  public static final int stView1 = 2131231345;
  
  public static final int standard = 2131231346;
  
  public static final int start = 2131231347;
  
  public static final int startView = 2131231348;
  
  public static final int start_app = 2131231349;
  
  public static final int start_draw = 2131231350;
  
  public static final int start_record = 2131231351;
  
  public static final int status_bar_latest_event_content = 2131231352;
  
  /**
   * status_info (2131231353) precedes status_init (2131231354) even though both begin 'status_in',
   * because at the tenth character 'f' (102) is below 'i' (105).
   */
  public static final int status_info = 2131231353;
  
  public static final int status_init = 2131231354;
  
  public static final int stop_record = 2131231355;
  
  public static final int stretch = 2131231356;
  
  public static final int styleView = 2131231357;
  
  public static final int submenuarrow = 2131231358;
  
  public static final int submitView = 2131231359;
  
  public static final int submit_area = 2131231360;
  
  public static final int surface_view = 2131231361;
  
  public static final int svgaView = 2131231362;
  
  public static final int tabContainer = 2131231363;
  
  public static final int tabLayout_home = 2131231364;
  
  public static final int tabMode = 2131231365;
  
  public static final int tab_dots = 2131231366;
  
  public static final int tab_name = 2131231367;
  
  public static final int tablayout = 2131231368;
  
  /**
   * The eight tag_ names run from 2131231369 to 2131231376 in suffix order,
   * tag_accessibility_actions first and tag_unhandled_key_listeners last.
   * tag_unhandled_key_event_manager comes just before the last one because 'e' is below 'l'.
   */
  public static final int tag_accessibility_actions = 2131231369;
  
  public static final int tag_accessibility_clickable_spans = 2131231370;
  
  public static final int tag_accessibility_heading = 2131231371;
  
  public static final int tag_accessibility_pane_title = 2131231372;
  
  public static final int tag_screen_reader_focusable = 2131231373;
  
  public static final int tag_transition_group = 2131231374;
  
  public static final int tag_unhandled_key_event_manager = 2131231375;
  
  public static final int tag_unhandled_key_listeners = 2131231376;
  
  public static final int tempHigView = 2131231377;
  
  public static final int tempLinearl = 2131231378;
  
  public static final int test_checkbox_android_button_tint = 2131231379;
  
  public static final int test_checkbox_app_button_tint = 2131231380;
  
  public static final int test_radiobutton_android_button_tint = 2131231381;
  
  public static final int test_radiobutton_app_button_tint = 2131231382;
  
  /**
   * text, text2, textEnd, textGridview and textLayout apply the prefix rule first, then rank the
   * digit below the capitals, holding 2131231383 through 2131231387. The text_input_ and
   * textinput_ names come after textView2 because '_' (95) and 'i' (105) both rank above 'V' (86).
   */
  public static final int text = 2131231383;
  
  public static final int text2 = 2131231384;
  
  public static final int textEnd = 2131231385;
  
  public static final int textGridview = 2131231386;
  
  public static final int textLayout = 2131231387;
  
  public static final int textSpacerNoButtons = 2131231388;
  
  public static final int textSpacerNoTitle = 2131231389;
  
  public static final int textStart = 2131231390;
  
  public static final int textView1 = 2131231391;
  
  public static final int textView2 = 2131231392;
  
  public static final int text_input_end_icon = 2131231393;
  
  public static final int text_input_start_icon = 2131231394;
  
  public static final int textinput_counter = 2131231395;
  
  public static final int textinput_error = 2131231396;
  
  public static final int textinput_helper_text = 2131231397;
  
  public static final int textinput_placeholder = 2131231398;
  
  public static final int textinput_prefix_text = 2131231399;
  
  public static final int textinput_suffix_text = 2131231400;
  
  public static final int texture_view = 2131231401;
  
  public static final int time = 2131231402;
  
  public static final int timeView = 2131231403;
  
  public static final int time_view = 2131231404;
  
  public static final int tip = 2131231405;
  
  public static final int tipView = 2131231406;
  
  public static final int tip_dialog_rl = 2131231407;
  
  public static final int tipview = 2131231408;
  
  public static final int title = 2131231409;
  
  public static final int titleDividerNoCustom = 2131231410;
  
  public static final int titleView = 2131231411;
  
  public static final int title_template = 2131231412;
  
  public static final int toast_msg_tv = 2131231413;
  
  public static final int toolLayout = 2131231414;
  
  public static final int tool_camera = 2131231415;
  
  public static final int tool_record = 2131231416;
  
  public static final int tool_setting = 2131231417;
  
  public static final int toolbar_back = 2131231418;
  
  public static final int toolbar_compare = 2131231419;
  
  public static final int top = 2131231420;
  
  public static final int topPanel = 2131231421;
  
  public static final int topView = 2131231422;
  
  public static final int totalTime = 2131231423;
  
  public static final int touch_outside = 2131231424;
  
  public static final int transition_current_scene = 2131231425;
  
  public static final int transition_layout_save = 2131231426;
  
  public static final int transition_position = 2131231427;
  
  public static final int transition_scene_layoutid_cache = 2131231428;
  
  public static final int transition_transform = 2131231429;
  
  public static final int transparency_layout = 2131231430;
  
  public static final int transparency_seekbar = 2131231431;
  
  public static final int transparency_text = 2131231432;
  
  public static final int transparency_title = 2131231433;
  
  /**
   * The tv_ block holds 28 entries, from tv_action_done at 2131231434 to tv_totalTime at
   * 2131231461. tv_end_time and tv_start_time sit apart at 2131231444 and 2131231459 because they
   * are ranked by their first differing letter, not grouped by meaning.
   */
  public static final int tv_action_done = 2131231434;
  
  public static final int tv_beauty_text = 2131231435;
  
  public static final int tv_camera = 2131231436;
  
  public static final int tv_clip = 2131231437;
  
  public static final int tv_code = 2131231438;
  
  public static final int tv_confirm = 2131231439;
  
  public static final int tv_content = 2131231440;
  
  public static final int tv_country_code = 2131231441;
  
  public static final int tv_currentTime = 2131231442;
  
  public static final int tv_effect = 2131231443;
  
  public static final int tv_end_time = 2131231444;
  
  public static final int tv_faster = 2131231445;
  
  public static final int tv_filter = 2131231446;
  
  public static final int tv_framepreviewmode = 2131231447;
  
  public static final int tv_give_money = 2131231448;
  
  public static final int tv_hint = 2131231449;
  
  public static final int tv_next = 2131231450;
  
  public static final int tv_photo = 2131231451;
  
  public static final int tv_play_position = 2131231452;
  
  public static final int tv_progress = 2131231453;
  
  public static final int tv_prompt = 2131231454;
  
  public static final int tv_recharge_money = 2131231455;
  
  public static final int tv_rules = 2131231456;
  
  public static final int tv_scan = 2131231457;
  
  public static final int tv_show_count = 2131231458;
  
  public static final int tv_start_time = 2131231459;
  
  public static final int tv_status = 2131231460;
  
  public static final int tv_totalTime = 2131231461;
  
  /**
   * tx_balance and tx_rice precede txtRecycleView because '_' (95) is below 't' (116) at the third
   * character. txt_cancel then follows txtView since 'V' (86) is below '_'.
   */
  public static final int tx_balance = 2131231462;
  
  public static final int tx_rice = 2131231463;
  
  public static final int txtRecycleView = 2131231464;
  
  public static final int txtView = 2131231465;
  
  public static final int txt_cancel = 2131231466;
  
  public static final int txt_ok = 2131231467;
  
  public static final int txt_title = 2131231468;
  
  public static final int txtadLayout = 2131231469;
  
  public static final int txtcolor = 2131231470;
  
  public static final int unchecked = 2131231471;
  
  public static final int uniform = 2131231472;
  
  public static final int unlabeled = 2131231473;
  
  public static final int up = 2131231474;
  
  public static final int useLogo = 2131231475;
  
  public static final int useTxtView = 2131231476;
  
  public static final int useView = 2131231477;
  
  public static final int user_icon = 2131231478;
  
  /**
   * vPager holds 2131231479 and opens the v names ahead of version because 'P' (80) is below 'e'
   * (101).
   */
  public static final int vPager = 2131231479;
  
  public static final int version = 2131231480;
  
  public static final int videoCover = 2131231481;
  
  public static final int videoLayout = 2131231482;
  
  public static final int videoLoading = 2131231483;
  
  public static final int videoTimeView = 2131231484;
  
  public static final int video_edit_1 = 2131231485;
  
  public static final int video_edit_2 = 2131231486;
  
  public static final int video_edit_3 = 2131231487;
  
  public static final int video_edit_5 = 2131231488;
  
  public static final int video_edit_6 = 2131231489;
  
  public static final int video_preview = 2131231490;
  
  public static final int videomusicView = 2131231491;
  
  public static final int videoview = 2131231492;
  
  public static final int viewPage = 2131231493;
  
  /**
   * view_index_1 to view_index_6 hold 2131231494 to 2131231499. Their digit suffixes stay in
   * numeric order here only because each is a single digit.
   */
  public static final int view_index_1 = 2131231494;
  
  public static final int view_index_2 = 2131231495;
  
  public static final int view_index_3 = 2131231496;
  
  public static final int view_index_4 = 2131231497;
  
  public static final int view_index_5 = 2131231498;
  
  public static final int view_index_6 = 2131231499;
  
  public static final int view_layout = 2131231500;
  
  public static final int view_offset_helper = 2131231501;
  
  public static final int view_point = 2131231502;
  
  public static final int view_recharge_content = 2131231503;
  
  public static final int view_reg_fir = 2131231504;
  
  public static final int view_shadow = 2131231505;
  
  public static final int viewfinder_view = 2131231506;
  
  public static final int viewid = 2131231507;
  
  public static final int viewpager = 2131231508;
  
  public static final int viewpager_view = 2131231509;
  
  public static final int vipTagView = 2131231510;
  
  public static final int visible = 2131231511;
  
  /**
   * webView (2131231512) and web_view (2131231513) are distinct fields that differ by
   * capitalization and an underscore. 'V' (86) being below '_' (95) puts the camel-case form
   * first.
   */
  public static final int webView = 2131231512;
  
  public static final int web_view = 2131231513;
  
  public static final int withText = 2131231514;
  
  public static final int withinBounds = 2131231515;
  
  public static final int woman_modle_view = 2131231516;
  
  public static final int wrap = 2131231517;
  
  public static final int wrap_content = 2131231518;
  
  public static final int wxView = 2131231519;
  
  public static final int wxlogin = 2131231520;
  
  public static final int xp_adview = 2131231521;
  
  public static final int xpview = 2131231522;
  
  public static final int xximage = 2131231523;
  
  public static final int zero_corner_chip = 2131231524;
  
  /**
   * zoom is the last name and holds the largest value, 2131231525, which is 2131230720 plus 805,
   * so the table covers 806 positions with no gaps. Keeping both the name order and the step of
   * one means a name inserted in the middle raises every later value by one. Inserted between ALT
   * and BOTTOM_END, it would move all 805 following constants.
   */
  public static final int zoom = 2131231525;
  
  /**
   * The private constructor replaces the public no-argument constructor Java would otherwise
   * supply. No instance can be created from outside, and the fields are reached only through the
   * class name.
   */
  private R$id() {}
}
