/*
 * Gives each layout resource name an int constant, so other code can name a layout by field
 * instead of by raw number. Each field is public static final with a literal initializer, which in
 * Java makes it a constant expression; the Java compiler copies the value into every class that
 * reads it when that class is compiled. The 380 values run unbroken from 2130903040 to 2130903419,
 * rising by one per field while the names go in alphabetical order. There is no method, no
 * instance state and no required call order; the class only supplies numbers.
 */
package com.yx.wevan.account;

/**
 * Declared final with no constructor written, so Java supplies a public no-argument one and no
 * subclass can be made. Every member is static, so reading a field such as R$layout.about needs no
 * instance. Every field is final, so code elsewhere that assigns to one will not compile.
 */
public final class R$layout
{
  /**
   * First entry and base of the run, so a field's position is its value minus 2130903040: about
   * sits at 0 and abs__action_bar_home at 1. In hexadecimal the base is 0x7F030000. Under the
   * common Android resource id layout, the top byte 0x7F is the package, the next byte 0x03 is the
   * resource type and the low 16 bits are the entry, so this type can reach at most 0x7F03FFFF,
   * which is 2130968575.
   */
  public static final int about = 2130903040;
  /**
   * The abs__ names fill entries 1 to 21, from 2130903041 to 2130903061. They sort after about
   * because their third letter, s, comes after o. The double underscore is part of each name as it
   * stands and matters only for where the name falls in the sort.
   */
  public static final int abs__action_bar_home = 2130903041;
  public static final int abs__action_bar_tab = 2130903042;
  public static final int abs__action_bar_tab_bar_view = 2130903043;
  public static final int abs__action_bar_title_item = 2130903044;
  public static final int abs__action_menu_item_layout = 2130903045;
  public static final int abs__action_menu_layout = 2130903046;
  public static final int abs__action_mode_bar = 2130903047;
  public static final int abs__action_mode_close_item = 2130903048;
  public static final int abs__activity_chooser_view = 2130903049;
  public static final int abs__activity_chooser_view_list_item = 2130903050;
  public static final int abs__list_menu_item_checkbox = 2130903051;
  public static final int abs__list_menu_item_icon = 2130903052;
  public static final int abs__list_menu_item_radio = 2130903053;
  public static final int abs__popup_menu_item_layout = 2130903054;
  public static final int abs__screen_action_bar = 2130903055;
  public static final int abs__screen_action_bar_overlay = 2130903056;
  public static final int abs__screen_simple = 2130903057;
  public static final int abs__screen_simple_overlay_action_mode = 2130903058;
  public static final int abs__search_dropdown_item_icons_2line = 2130903059;
  public static final int abs__search_view = 2130903060;
  public static final int abs__simple_dropdown_hint = 2130903061;
  /**
   * The activity_ names take the block from 2130903062 to 2130903126, which is 65 fields at
   * entries 22 to 86. Because values follow alphabetical position, inserting a new name here under
   * that numbering would move every later field up by one. Any class compiled against the old
   * numbers keeps its inlined copies and would point at the wrong layout until it is rebuilt.
   */
  public static final int activity_add_contact = 2130903062;
  public static final int activity_add_friend = 2130903063;
  public static final int activity_add_group = 2130903064;
  public static final int activity_apply_friend = 2130903065;
  public static final int activity_apply_group = 2130903066;
  public static final int activity_baic_vehicledia = 2130903067;
  public static final int activity_baidumap = 2130903068;
  public static final int activity_black_list = 2130903069;
  public static final int activity_changhe_vehicledia = 2130903070;
  public static final int activity_chat = 2130903071;
  public static final int activity_choosevideoactivity = 2130903072;
  public static final int activity_common_question = 2130903073;
  public static final int activity_datastream_group_wave = 2130903074;
  /**
   * A name ending in _land is an ordinary separate constant. This one is 2130903075, one above
   * activity_datastream_group_wave at 2130903074. Nothing in this class ties the two together, so
   * any choice between them is made by whatever code reads the fields.
   */
  public static final int activity_datastream_group_wave_land = 2130903075;
  public static final int activity_datastream_wave = 2130903076;
  public static final int activity_diagnose = 2130903077;
  public static final int activity_ds_strike = 2130903078;
  public static final int activity_ds_strike_land = 2130903079;
  public static final int activity_dtc = 2130903080;
  public static final int activity_dtc_strike = 2130903081;
  public static final int activity_ecu_information = 2130903082;
  public static final int activity_edit = 2130903083;
  public static final int activity_freeze_frame_dtc = 2130903084;
  /**
   * Follows activity_freeze_frame_dtc (2130903084) with 2130903085 because, after the shared
   * freeze, the underscore (code 95) sorts before the letter f (code 102).
   */
  public static final int activity_freezeframedatastream = 2130903085;
  public static final int activity_group_blacklist = 2130903086;
  public static final int activity_group_details = 2130903087;
  public static final int activity_group_friend_list = 2130903088;
  public static final int activity_group_pick_contacts = 2130903089;
  public static final int activity_group_simle_details = 2130903090;
  public static final int activity_guide = 2130903091;
  public static final int activity_help = 2130903092;
  public static final int activity_information = 2130903093;
  public static final int activity_issue_invoice = 2130903094;
  public static final int activity_left_stream = 2130903095;
  public static final int activity_login = 2130903096;
  public static final int activity_main = 2130903097;
  public static final int activity_main_spinner = 2130903098;
  public static final int activity_main_ui = 2130903099;
  public static final int activity_mds_list = 2130903100;
  public static final int activity_mds_list_header = 2130903101;
  public static final int activity_new_friends_msg = 2130903102;
  public static final int activity_new_group = 2130903103;
  public static final int activity_new_userinfo = 2130903104;
  public static final int activity_newlogin = 2130903105;
  public static final int activity_null = 2130903106;
  public static final int activity_photo = 2130903107;
  public static final int activity_pick_contact_no_checkbox = 2130903108;
  public static final int activity_public_groups = 2130903109;
  public static final int activity_recent_diasystem = 2130903110;
  public static final int activity_register = 2130903111;
  public static final int activity_repair_guide = 2130903112;
  public static final int activity_right_stream = 2130903113;
  public static final int activity_show_big_image = 2130903114;
  public static final int activity_show_file = 2130903115;
  public static final int activity_showdirlist = 2130903116;
  public static final int activity_splash = 2130903117;
  public static final int activity_two_dimensioncode = 2130903118;
  public static final int activity_upgrade_app = 2130903119;
  public static final int activity_upgrade_notes = 2130903120;
  public static final int activity_upgrade_vdi = 2130903121;
  public static final int activity_user_information = 2130903122;
  public static final int activity_video_call = 2130903123;
  public static final int activity_voice_call = 2130903124;
  public static final int activity_wxpay = 2130903125;
  public static final int activity_wxpay_tip = 2130903126;
  public static final int adurllayout = 2130903127;
  public static final int alert_dialog = 2130903128;
  public static final int alert_informationdlg = 2130903129;
  public static final int alert_progress_bar_dlg = 2130903130;
  public static final int alert_questiondlg = 2130903131;
  public static final int alert_timingdlg = 2130903132;
  public static final int alert_upload_log = 2130903133;
  public static final int alert_waitdlg = 2130903134;
  public static final int all_res_list_item = 2130903135;
  public static final int all_res_lists_layout = 2130903136;
  public static final int ats_main_layout_item = 2130903137;
  public static final int ats_main_layout_item_land = 2130903138;
  public static final int ats_splash = 2130903139;
  public static final int ats_splash_land = 2130903140;
  public static final int authorize = 2130903141;
  public static final int baic_grid_view_item = 2130903142;
  public static final int baic_grid_view_item_en = 2130903143;
  public static final int baic_layout_item = 2130903144;
  public static final int baic_mode_activity = 2130903145;
  public static final int bindvdi_layout = 2130903146;
  public static final int bluetooth_item = 2130903147;
  public static final int changhe_grid_view_item = 2130903148;
  public static final int chat_neterror_item = 2130903149;
  /**
   * The _left and _right chat entries are adjacent, at 2130903150 and 2130903151, because the
   * names differ only after a shared stem and l sorts before r. Their order says nothing about how
   * they are used.
   */
  public static final int chatting_item_msg_text_left = 2130903150;
  public static final int chatting_item_msg_text_right = 2130903151;
  public static final int child_item = 2130903152;
  public static final int choose_griditem = 2130903153;
  public static final int color_set = 2130903154;
  public static final int color_set_land = 2130903155;
  public static final int comm_dtc_item = 2130903156;
  public static final int commom_back_btn = 2130903157;
  public static final int common_picture_item = 2130903158;
  public static final int common_picture_viewer = 2130903159;
  public static final int condition_dialog = 2130903160;
  public static final int context_menu_for_image = 2130903161;
  public static final int context_menu_for_location = 2130903162;
  public static final int context_menu_for_text = 2130903163;
  public static final int context_menu_for_video = 2130903164;
  public static final int context_menu_for_voice = 2130903165;
  public static final int customer_notitfication_layout = 2130903166;
  /**
   * Comes before data_management (2130903168) with 2130903167 because mam sorts ahead of man. The
   * slot follows the spelling exactly as written, so changing the spelling would change where the
   * name falls in the order.
   */
  public static final int data_mamager_history_picture = 2130903167;
  public static final int data_management = 2130903168;
  public static final int data_management_dtc_item = 2130903169;
  public static final int data_management_dtc_list = 2130903170;
  public static final int data_management_ecuinfo_item = 2130903171;
  public static final int data_management_ecuinfo_list = 2130903172;
  public static final int data_management_freezframe_item = 2130903173;
  public static final int data_management_freezframe_list = 2130903174;
  public static final int data_management_photo = 2130903175;
  public static final int data_management_photo_item = 2130903176;
  public static final int data_management_shoot = 2130903177;
  public static final int data_management_showdate_item = 2130903178;
  public static final int data_management_showdate_item1 = 2130903179;
  public static final int data_management_showdate_list = 2130903180;
  public static final int data_management_wave_item = 2130903181;
  public static final int data_manager_history_video = 2130903182;
  public static final int data_manager_photo_image = 2130903183;
  public static final int data_manager_photo_imgview = 2130903184;
  public static final int data_stream = 2130903185;
  public static final int data_stream_lines = 2130903186;
  public static final int datamanager_layout = 2130903187;
  public static final int datastream_compare_menu = 2130903188;
  public static final int datastream_wave_menu = 2130903189;
  public static final int del_maintain_record = 2130903190;
  public static final int diagnosis_button = 2130903191;
  public static final int diagnosis_report_layout = 2130903192;
  public static final int diagnosis_upgrade = 2130903193;
  public static final int diagnosis_upgrade_item = 2130903194;
  public static final int diagnosis_vehicle = 2130903195;
  /**
   * The diagnosis_ names end at 2130903195, and dialog_normal_layout takes 2130903196 because g
   * sorts before l at the fourth letter. diamenu_select_layout follows at 2130903198 for the same
   * reason, with l before m.
   */
  public static final int dialog_normal_layout = 2130903196;
  public static final int dialog_vin_layout = 2130903197;
  public static final int diamenu_select_layout = 2130903198;
  public static final int diareport_print_layout = 2130903199;
  public static final int driverecord_ds_select = 2130903200;
  public static final int ds_choose = 2130903201;
  public static final int ds_group_item = 2130903202;
  public static final int ds_stream_item = 2130903203;
  public static final int ds_withfilter_layout = 2130903204;
  public static final int dtc_repair_layout = 2130903205;
  public static final int ecu_download_layout = 2130903206;
  public static final int ecu_select_layout = 2130903207;
  public static final int ecu_selected_item = 2130903208;
  public static final int ecudir_item_layout = 2130903209;
  public static final int ecufile_item_layout = 2130903210;
  public static final int eculist_layout = 2130903211;
  public static final int edit_password = 2130903212;
  public static final int empty_pager_layout = 2130903213;
  public static final int ems_webclient = 2130903214;
  public static final int error_pager_layout = 2130903215;
  public static final int expression_gridview = 2130903216;
  public static final int feed_back = 2130903217;
  public static final int feedback_checkbox_item = 2130903218;
  public static final int feedback_layout = 2130903219;
  public static final int find_password = 2130903220;
  public static final int findpd_new_layout = 2130903221;
  /**
   * fr_image_pager (2130903222) precedes every fragment_ name because at the third character the
   * underscore, code 95, sorts before a, code 97.
   */
  public static final int fr_image_pager = 2130903222;
  public static final int fragment_contact_list = 2130903223;
  public static final int fragment_conversation_history = 2130903224;
  public static final int fragment_conversation_settings = 2130903225;
  public static final int fragment_emojicon = 2130903226;
  public static final int fragment_groups = 2130903227;
  public static final int freezeframedtc_search = 2130903228;
  public static final int friend_info_activity = 2130903229;
  public static final int function_menu = 2130903230;
  public static final int global_screenshot = 2130903231;
  public static final int grid = 2130903232;
  public static final int grid_menu = 2130903233;
  public static final int grid_view_item = 2130903234;
  public static final int gridview_item_diasystem = 2130903235;
  public static final int group_ds_info = 2130903236;
  public static final int group_item = 2130903237;
  public static final int image_grid_fragment = 2130903238;
  public static final int imagegrid_layout = 2130903239;
  public static final int issell_activity_layout = 2130903240;
  public static final int item_driverecord_ds = 2130903241;
  public static final int item_ds_condition = 2130903242;
  public static final int item_image_grid = 2130903243;
  public static final int item_list_popupwindow = 2130903244;
  public static final int item_pager_image = 2130903245;
  public static final int item_popupwindow = 2130903246;
  public static final int item_published_grida = 2130903247;
  public static final int jpush_webview_layout = 2130903248;
  public static final int layout_chat_group = 2130903249;
  public static final int layout_chat_person = 2130903250;
  public static final int layout_footer = 2130903251;
  public static final int layout_friend_list = 2130903252;
  public static final int layout_header = 2130903253;
  public static final int layout_upgrade_one = 2130903254;
  public static final int layout_upgrade_version = 2130903255;
  public static final int layout_upgrades_version = 2130903256;
  public static final int layout_vehicle_basicinfo = 2130903257;
  public static final int layout_vehicle_maintain = 2130903258;
  public static final int left_menu = 2130903259;
  public static final int left_menu_land = 2130903260;
  public static final int list_item = 2130903261;
  /**
   * list_item1 lands at 2130903262, between list_item (2130903261) and list_item_apply_friend
   * (2130903263). A name that is a prefix of another sorts first, and the digit 1, code 49, sorts
   * before the underscore, code 95.
   */
  public static final int list_item1 = 2130903262;
  public static final int list_item_apply_friend = 2130903263;
  public static final int list_item_circuit = 2130903264;
  public static final int list_item_datastream = 2130903265;
  public static final int list_item_ds_double = 2130903266;
  public static final int list_item_ds_select = 2130903267;
  public static final int list_item_dsstrike = 2130903268;
  public static final int list_item_dtc = 2130903269;
  public static final int list_item_dtc_filter = 2130903270;
  public static final int list_item_dtcsel = 2130903271;
  public static final int list_item_dtcstrike = 2130903272;
  public static final int list_item_ecu_information = 2130903273;
  public static final int list_item_freedzeds = 2130903274;
  public static final int list_item_friend = 2130903275;
  public static final int list_item_group = 2130903276;
  public static final int list_item_select_friend = 2130903277;
  public static final int list_item_stream = 2130903278;
  public static final int list_item_usb = 2130903279;
  public static final int list_item_vdi_information = 2130903280;
  public static final int list_item_word = 2130903281;
  public static final int list_list_dtc = 2130903282;
  public static final int list_list_ecu_information = 2130903283;
  public static final int list_menu = 2130903284;
  public static final int list_popup_char_hint = 2130903285;
  public static final int list_spinner_item = 2130903286;
  public static final int load_saveconfig_layout = 2130903287;
  public static final int loading_pager_layout = 2130903288;
  /**
   * Like every field here, login is a constant expression, so callers may use it as a case label
   * in a switch over ids. Labels in one switch must differ, and that holds here because no two
   * fields in this class share a value.
   */
  public static final int login = 2130903289;
  public static final int login_land = 2130903290;
  public static final int logout_actionsheet = 2130903291;
  /**
   * R$menu also has a field named main, but its value is 2131689475 (0x7F0F0003) against
   * 2130903292 (0x7F0300FC) here. Under the id layout noted at about, the two differ in the type
   * byte, so the same name in two classes does not mean the same resource and the two ids cannot
   * be swapped.
   */
  public static final int main = 2130903292;
  public static final int main_botton_tab = 2130903293;
  public static final int main_chat = 2130903294;
  public static final int main_init_view = 2130903295;
  public static final int main_land = 2130903296;
  public static final int main_menu_gird_item = 2130903297;
  public static final int main_set = 2130903298;
  public static final int main_set_accountinfo = 2130903299;
  public static final int main_set_bluetooth = 2130903300;
  public static final int main_set_language = 2130903301;
  public static final int main_set_usb = 2130903302;
  public static final int main_set_vciinfo = 2130903303;
  public static final int mainveicle_items = 2130903304;
  public static final int menu_item = 2130903305;
  public static final int menu_select_item_layout = 2130903306;
  public static final int menu_select_layout = 2130903307;
  public static final int message = 2130903308;
  public static final int model_item = 2130903309;
  public static final int model_selection = 2130903310;
  public static final int model_title_image = 2130903311;
  public static final int ms_list_item = 2130903312;
  public static final int my_toast = 2130903313;
  public static final int new_ats_splash = 2130903314;
  public static final int new_data_stream = 2130903315;
  public static final int new_ds_choose = 2130903316;
  public static final int new_progress_dlg = 2130903317;
  public static final int notify_layout = 2130903318;
  public static final int nox_dsgroup_item = 2130903319;
  public static final int noxactivity_layout = 2130903320;
  public static final int oneupgrade_activity = 2130903321;
  public static final int oneupgrade_listitem = 2130903322;
  public static final int oneupgrade_listview_footer = 2130903323;
  public static final int online_inquiry_activity = 2130903324;
  public static final int outline = 2130903325;
  public static final int pay_webpage = 2130903326;
  public static final int pro_setvci_info = 2130903327;
  public static final int progress = 2130903328;
  public static final int push_info_item = 2130903329;
  public static final int push_info_layout = 2130903330;
  public static final int push_show_layout = 2130903331;
  public static final int realtime_layout_item = 2130903332;
  public static final int recorder_activity = 2130903333;
  public static final int recorder_select_menu = 2130903334;
  public static final int reg_bindvdi_layout = 2130903335;
  public static final int register = 2130903336;
  public static final int register_new_activity = 2130903337;
  public static final int register_new_layout = 2130903338;
  public static final int regorlogin_layout = 2130903339;
  public static final int remote_control = 2130903340;
  public static final int reset_parssword = 2130903341;
  /**
   * The row_ block runs from row_add_group at 2130903342 to row_sent_voice_call at 2130903364,
   * which is 23 fields. The received names come before the sent ones only because rec sorts ahead
   * of sen.
   */
  public static final int row_add_group = 2130903342;
  public static final int row_chat_history = 2130903343;
  public static final int row_contact = 2130903344;
  public static final int row_contact_with_checkbox = 2130903345;
  public static final int row_expression = 2130903346;
  public static final int row_group = 2130903347;
  public static final int row_invite_msg = 2130903348;
  public static final int row_received_file = 2130903349;
  public static final int row_received_location = 2130903350;
  public static final int row_received_message = 2130903351;
  public static final int row_received_picture = 2130903352;
  public static final int row_received_video = 2130903353;
  public static final int row_received_video_call = 2130903354;
  public static final int row_received_voice = 2130903355;
  public static final int row_received_voice_call = 2130903356;
  public static final int row_sent_file = 2130903357;
  public static final int row_sent_location = 2130903358;
  public static final int row_sent_message = 2130903359;
  public static final int row_sent_picture = 2130903360;
  public static final int row_sent_video = 2130903361;
  public static final int row_sent_video_call = 2130903362;
  public static final int row_sent_voice = 2130903363;
  public static final int row_sent_voice_call = 2130903364;
  public static final int saveconfig_item = 2130903365;
  public static final int search_adapter_item = 2130903366;
  public static final int search_bar = 2130903367;
  public static final int search_bar_with_padding = 2130903368;
  public static final int search_commdtc_layout = 2130903369;
  public static final int selectimg_grid_activity = 2130903370;
  public static final int self_diagonsis_activity = 2130903371;
  public static final int self_diagonsis_item = 2130903372;
  public static final int selflearn_item = 2130903373;
  public static final int selflearn_layout = 2130903374;
  public static final int sell_activity_layout = 2130903375;
  public static final int set_light_and_voice = 2130903376;
  public static final int sherlock_spinner_dropdown_item = 2130903377;
  public static final int sherlock_spinner_item = 2130903378;
  public static final int show_circuit = 2130903379;
  public static final int showvideo_activity = 2130903380;
  public static final int single_img_choose = 2130903381;
  public static final int single_photo_imgview = 2130903382;
  public static final int slidingmenumain = 2130903383;
  public static final int ssdk_oks_skyblue_editpage = 2130903384;
  public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903385;
  public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903386;
  public static final int ssdk_oks_skyblue_share_actionbar = 2130903387;
  public static final int ssdk_oks_skyblue_share_platform_list = 2130903388;
  public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903389;
  public static final int stream_repairguide = 2130903390;
  public static final int textview = 2130903391;
  public static final int too_much_datastream = 2130903392;
  public static final int update_activity = 2130903393;
  public static final int upgrade_software = 2130903394;
  public static final int upgradeversion_item = 2130903395;
  public static final int upgradeversions_item = 2130903396;
  public static final int upload_log_item = 2130903397;
  public static final int upload_log_layout = 2130903398;
  public static final int ureapump_dsgroup_item = 2130903399;
  /**
   * ureapump_land_layout (2130903400) sorts before ureapump_layout (2130903401) because lan
   * precedes lay. Here the _land variant comes first, unlike activity_datastream_group_wave_land,
   * which follows its base name.
   */
  public static final int ureapump_land_layout = 2130903400;
  public static final int ureapump_layout = 2130903401;
  public static final int using_description = 2130903402;
  public static final int vehicle_choose_image = 2130903403;
  public static final int vehicle_data = 2130903404;
  public static final int vehicle_data_add = 2130903405;
  public static final int vehicle_detail = 2130903406;
  public static final int vehicle_edit = 2130903407;
  public static final int vehicle_image_list = 2130903408;
  public static final int vehicle_import_edition = 2130903409;
  public static final int vehicle_item = 2130903410;
  public static final int vehicle_list = 2130903411;
  public static final int vehicle_maintain_record = 2130903412;
  public static final int vehicle_new = 2130903413;
  /**
   * vehiclemaintenance at 2130903414 follows every vehicle_ name, the last being vehicle_new at
   * 2130903413, because the underscore sorts below m. It is therefore not grouped with
   * vehicle_maintain_record at 2130903412.
   */
  public static final int vehiclemaintenance = 2130903414;
  public static final int vehiclemaintenance_item = 2130903415;
  public static final int version_mng = 2130903416;
  public static final int version_mng_item = 2130903417;
  /**
   * xlistview_footer and xlistview_header are the last two entries, at positions 378 and 379.
   * Under this numbering, a new name that sorts after xlistview_header would take 2130903420.
   */
  public static final int xlistview_footer = 2130903418;
  /**
   * The largest value, 2130903419 or 0x7F03017B, is 16580228 below Integer.MAX_VALUE of
   * 2147483647, so every field here is a positive int.
   */
  public static final int xlistview_header = 2130903419;
}
