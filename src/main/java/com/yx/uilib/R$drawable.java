/*
 * Maps drawable names to fixed int identifiers in the Android R-class style. Every member is a
 * public static final int with a literal value, so the class has no methods, holds no mutable
 * state and needs no order of calls; callers simply read a field by name. In the order listed, the
 * names are sorted by character code and the values climb with them, from 2130837504 to
 * 2130838535, with a few numbers skipped along the way. Each initializer is a compile-time
 * constant, so Java copies the number itself into every class that reads a field, and an edited
 * value only reaches callers once they are recompiled.
 */
package com.yx.uilib;

/**
 * Declared final, so it cannot be subclassed. It has no explicit constructor, so Java supplies the
 * default one, but an instance would carry nothing because every member is static. The dollar sign
 * is a legal Java identifier character, so the type is referenced as R$drawable exactly as
 * written. Because every field is a constant expression, the fields can appear in switch case
 * labels and in annotation values. Two case labels must not hold the same value, and that holds
 * here because no two fields share a number.
 */
public final class R$drawable
{
    /**
     * This is the first value of the whole sequence, 2130837504. Each later field equals this base
     * plus its position in the sorted list, minus any numbers skipped before it. For example,
     * abs__ab_solid_dark_holo sits seven places further on with no skip in between, so it holds
     * 2130837504 + 7 = 2130837511. Callers should reference the field name rather than copying the
     * digits, because a copied literal stays fixed if the sequence is ever regenerated.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    /**
     * Names ending in _dark and _light come in adjacent pairs because the sort compares 'd' before
     * 'l'. Each _dark member is therefore exactly one less than its _light partner, as with
     * 2130837511 and 2130837512 here. abs__ab_solid_shadow_holo has no partner and takes
     * 2130837513 on its own, which shifts the pairs that follow by one. This is why a pair's
     * position cannot be computed from a fixed stride.
     */
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    /**
     * The cab_done names show how a bare name sorts among its variants. Comparison stops at the
     * first differing character, and 'd' and 'f' come before 'h', which comes before 'p'. So the
     * _default_ pair (2130837522, 2130837523) and the _focused_ pair come first, the bare
     * abs__btn_cab_done_holo_ pair follows at 2130837526 and 2130837527, and the _pressed_ pair
     * ends at 2130837529. That makes eight consecutive values in all.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    /**
     * abs__ic_clear has no suffix, so it sorts ahead of every longer name that starts with it and
     * takes 2130837538. The five suffixed forms follow at 2130837539 through 2130837543, in the
     * character order of whatever comes after the shared prefix. Both _search_api_ forms land last
     * because 's' is the highest of the first differing letters.
     */
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    /**
     * The abs__list_ members run from abs__list_activated_holo to abs__list_selector_holo_light,
     * covering 2130837560 through 2130837572. That is thirteen values with no gap. Several of
     * these names have no _dark or _light twin, so the strict dark-light alternation seen earlier
     * breaks here. A member's position has to be read from its value, not inferred from its
     * neighbours.
     */
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    /**
     * The two abs__spinner_48_ names sort before the abs__spinner_ab_ names because the digit '4'
     * has a lower character code than 'a'. They take 2130837586 and 2130837587, and the ten
     * abs__spinner_ab_ members follow at 2130837588 through 2130837597. Within that run, default,
     * disabled, focused, bare and pressed each come as a dark and light pair.
     */
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    /**
     * The abs__tab_ members run from abs__tab_indicator_ab_holo at 2130837598 to
     * abs__tab_unselected_pressed_holo at 2130837602. These five names have no dark or light
     * split. Their order comes only from the letters i, s and u after the shared prefix, plus the
     * word order within the selected_ names.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    /**
     * abs__toast_frame is the last abs__ member, at 2130837615. 2130837615 − 2130837504 + 1 = 112,
     * which matches the number of abs__ fields. So that whole prefix group is contiguous with no
     * skipped value, and any abs__ value lies between these two bounds.
     */
    public static final int abs__toast_frame = 2130837615;
    /**
     * The sequence continues without a skip into names outside the abs__ prefix. "abs__" sorts
     * before "actionbar" because 'b' precedes 'c', so actionbar_camera_icon takes 2130837616,
     * exactly one past the last abs__ value.
     */
    public static final int actionbar_camera_icon = 2130837616;
    public static final int add = 2130837617;
    public static final int adurlpg = 2130837618;
    public static final int alert_waitdlg = 2130837619;
    public static final int anim_rec_point = 2130837620;
    public static final int animation_connecting = 2130837621;
    public static final int app_panel_video_icon = 2130837622;
    public static final int app_pref_bg = 2130837623;
    /**
     * The appitem_del_btn family shows the bare name first at 2130837624, then its _normal and
     * _pressed forms at 2130837625 and 2130837626. The shorter prefix always sorts ahead of its
     * own extensions, and 'n' precedes 'p'.
     */
    public static final int appitem_del_btn = 2130837624;
    public static final int appitem_del_btn_normal = 2130837625;
    public static final int appitem_del_btn_pressed = 2130837626;
    public static final int arrow = 2130837627;
    public static final int arrow_down = 2130837628;
    public static final int arrow_down_guide = 2130837629;
    public static final int arrow_up = 2130837630;
    public static final int ats_blue_selector = 2130837631;
    public static final int ats_dark_blue_selector = 2130837632;
    public static final int ats_dark_green_selector = 2130837633;
    public static final int ats_green_selector = 2130837634;
    public static final int ats_main_item_shape = 2130837635;
    public static final int ats_zise_selector = 2130837636;
    public static final int back = 2130837637;
    public static final int baic_help = 2130837638;
    /**
     * This is the first place the sequence skips a number. baic_help holds 2130837638 and this
     * field holds 2130837640, so no constant in the class has the value 2130837639. Code that
     * reaches a neighbour by adding or subtracting one would land on that unused number here, so
     * it should use the named fields instead.
     */
    public static final int baic_user = 2130837640;
    /**
     * The baicicon40_ names come after baic_user because '_' (95) is lower than 'i' (105). That
     * places both selectors at 2130837641 and 2130837642, right after the skipped number.
     */
    public static final int baicicon40_bg_selector1 = 2130837641;
    public static final int baicicon40_bg_selector2 = 2130837642;
    public static final int barcolor = 2130837643;
    public static final int barcolor_pb = 2130837644;
    public static final int bg_actionbar_bubble = 2130837645;
    public static final int bg_actionbar_bubble1 = 2130837646;
    public static final int bg_back_bg = 2130837647;
    public static final int bg_edittext = 2130837648;
    public static final int bg_tiwenji_line = 2130837649;
    public static final int bg_update_all = 2130837650;
    public static final int bgd_relatly_line = 2130837651;
    public static final int bigdashboard_v = 2130837652;
    public static final int bk_dialog = 2130837653;
    public static final int bk_dialog_header = 2130837654;
    public static final int blank = 2130837655;
    public static final int blue_add = 2130837656;
    public static final int bluetooth = 2130837657;
    public static final int bluetooth_device_name = 2130837658;
    public static final int bt_fialed = 2130837659;
    public static final int bt_ok = 2130837660;
    public static final int bt_quxiao = 2130837661;
    public static final int bt_shanchu = 2130837662;
    /**
     * btn48_ names sort before every btn_ name because the digit '4' has a lower character code
     * than '_'. So the three chart buttons occupy 2130837663 to 2130837665, just ahead of
     * btn_bg_disabled at 2130837666.
     */
    public static final int btn48_chart_fullscreen = 2130837663;
    public static final int btn48_chart_zoomin = 2130837664;
    public static final int btn48_chart_zoomout = 2130837665;
    public static final int btn_bg_disabled = 2130837666;
    public static final int btn_bg_normal = 2130837667;
    public static final int btn_bg_pressed = 2130837668;
    public static final int btn_blue_normal_shape = 2130837669;
    public static final int btn_blue_pressed_shape = 2130837670;
    /**
     * btn_blue_normal_shape, btn_blue_pressed_shape and btn_blue_selector take three consecutive
     * values, 2130837669 to 2130837671. The same normal, pressed, selector order follows from 'n'
     * < 'p' < 's' and recurs in the gray, green and white button triads below, so in each of those
     * triads the selector is the pressed value plus one.
     */
    public static final int btn_blue_selector = 2130837671;
    public static final int btn_bottom_selector = 2130837672;
    public static final int btn_cancel_bj = 2130837673;
    public static final int btn_cancel_normal_shape = 2130837674;
    public static final int btn_cancel_pressed_shape = 2130837675;
    public static final int btn_chart_wave = 2130837676;
    public static final int btn_chat_contrl = 2130837677;
    public static final int btn_chat_friend_info = 2130837678;
    public static final int btn_check_off_pressed = 2130837679;
    public static final int btn_check_on_pressed = 2130837680;
    public static final int btn_color_set_bg = 2130837681;
    public static final int btn_connect_nav = 2130837682;
    public static final int btn_gray_normal_shape = 2130837683;
    public static final int btn_gray_pressed_shape = 2130837684;
    public static final int btn_gray_selector = 2130837685;
    public static final int btn_green_normal_shape = 2130837686;
    public static final int btn_green_pressed_shape = 2130837687;
    public static final int btn_green_selector = 2130837688;
    /**
     * btn_home_nav_01 to btn_home_nav_07 take seven consecutive values, 2130837689 to 2130837695.
     * Their suffixes are zero-padded, so sort order and numeric order agree, and btn_home_nav_0n
     * equals 2130837688 + n. For example, btn_home_nav_04 is 2130837692.
     */
    public static final int btn_home_nav_01 = 2130837689;
    public static final int btn_home_nav_02 = 2130837690;
    public static final int btn_home_nav_03 = 2130837691;
    public static final int btn_home_nav_04 = 2130837692;
    public static final int btn_home_nav_05 = 2130837693;
    public static final int btn_home_nav_06 = 2130837694;
    public static final int btn_home_nav_07 = 2130837695;
    public static final int btn_left_selector = 2130837696;
    public static final int btn_login_nav = 2130837697;
    public static final int btn_logout_normal_shape = 2130837698;
    public static final int btn_logout_pressed_shape = 2130837699;
    public static final int btn_normal = 2130837700;
    public static final int btn_pay_press = 2130837701;
    public static final int btn_pressed = 2130837702;
    public static final int btn_quit = 2130837703;
    public static final int btn_right_selector = 2130837704;
    public static final int btn_save_press = 2130837705;
    public static final int btn_search_bg = 2130837706;
    public static final int btn_style_alert_dialog_background = 2130837707;
    public static final int btn_style_alert_dialog_special = 2130837708;
    public static final int btn_style_four_focused = 2130837709;
    public static final int btn_style_four_normal = 2130837710;
    public static final int btn_style_four_pressed = 2130837711;
    public static final int btn_style_red = 2130837712;
    public static final int btn_tel_selector = 2130837713;
    public static final int btn_white_normal_shape = 2130837714;
    public static final int btn_white_pressed_shape = 2130837715;
    public static final int btn_white_selector = 2130837716;
    public static final int button_bg = 2130837717;
    /**
     * Three numbers are skipped here. button_bg holds 2130837717 and button_login_bg holds
     * 2130837721, so 2130837718, 2130837719 and 2130837720 have no name in this class. The
     * difference between two fields is therefore not always their distance in the list.
     */
    public static final int button_login_bg = 2130837721;
    public static final int button_myprofile_selector = 2130837722;
    public static final int button_normal_shape = 2130837723;
    public static final int button_red_normal = 2130837724;
    public static final int button_red_pressed = 2130837725;
    public static final int button_register_bg = 2130837726;
    public static final int button_selector_shape = 2130837727;
    public static final int bydgl = 2130837728;
    /**
     * The camera_switch_ trio follows the normal, pressed, selector pattern at 2130837729 to
     * 2130837731. car then takes 2130837732, because "camera" sorts before "car" ('m' < 'r').
     */
    public static final int camera_switch_normal = 2130837729;
    public static final int camera_switch_pressed = 2130837730;
    public static final int camera_switch_selector = 2130837731;
    public static final int car = 2130837732;
    public static final int carlist_star_active = 2130837733;
    public static final int carlist_star_normal = 2130837734;
    public static final int carserier_border = 2130837735;
    public static final int cccsh = 2130837736;
    public static final int chart_active = 2130837737;
    public static final int chart_normal = 2130837738;
    public static final int chat_edit = 2130837739;
    public static final int chat_edit_normal = 2130837740;
    public static final int chat_error_item_bg = 2130837741;
    public static final int chat_face_normal = 2130837742;
    public static final int chat_face_pressed = 2130837743;
    /**
     * The chat_face_, chat_file_, chat_image_, chat_location_ and chat_takepic_ families each list
     * normal, pressed and selector, in that order. In each, the selector is the pressed value plus
     * one; for example, chat_face_pressed is 2130837743 and chat_face_selector is 2130837744.
     * chat_video_call_ differs: _receive sorts between _pressed and _selector, so its selector is
     * 2130837767, two past _pressed at 2130837765, and _self follows at 2130837768.
     */
    public static final int chat_face_selector = 2130837744;
    public static final int chat_file_normal = 2130837745;
    public static final int chat_file_pressed = 2130837746;
    public static final int chat_file_selector = 2130837747;
    public static final int chat_image_normal = 2130837748;
    public static final int chat_image_pressed = 2130837749;
    public static final int chat_image_selector = 2130837750;
    public static final int chat_item_file = 2130837751;
    public static final int chat_location_noraml = 2130837752;
    public static final int chat_location_pressed = 2130837753;
    public static final int chat_location_selector = 2130837754;
    public static final int chat_press_speak_btn = 2130837755;
    public static final int chat_press_speak_btn_normal = 2130837756;
    public static final int chat_press_speak_btn_pressed = 2130837757;
    public static final int chat_send_btn_normal = 2130837758;
    public static final int chat_send_btn_pressed = 2130837759;
    public static final int chat_send_btn_selector = 2130837760;
    public static final int chat_takepic_normal = 2130837761;
    public static final int chat_takepic_pressed = 2130837762;
    public static final int chat_takepic_selector = 2130837763;
    public static final int chat_video_call_normal = 2130837764;
    public static final int chat_video_call_pressed = 2130837765;
    public static final int chat_video_call_receive = 2130837766;
    public static final int chat_video_call_selector = 2130837767;
    public static final int chat_video_call_self = 2130837768;
    public static final int chat_video_mask_to = 2130837769;
    public static final int chat_video_normal = 2130837770;
    public static final int chat_video_pressed = 2130837771;
    public static final int chat_video_selector = 2130837772;
    public static final int chat_voice_call_normal = 2130837773;
    public static final int chat_voice_call_pressed = 2130837774;
    public static final int chat_voice_call_receive = 2130837775;
    public static final int chat_voice_call_selector = 2130837776;
    public static final int chat_voice_call_self = 2130837777;
    /**
     * chatfrom_ names come after every chat_ name because '_' is lower than 'f'.
     * chatfrom_voice_playing at 2130837781 is followed by _f1, _f2 and _f3 at 2130837782 to
     * 2130837784. The chatto_ block below repeats the same shape, with its bare voice name at
     * 2130837796 and the three frames at 2130837797 to 2130837799.
     */
    public static final int chatfrom_bg = 2130837778;
    public static final int chatfrom_bg_focused = 2130837779;
    public static final int chatfrom_bg_normal = 2130837780;
    public static final int chatfrom_voice_playing = 2130837781;
    public static final int chatfrom_voice_playing_f1 = 2130837782;
    public static final int chatfrom_voice_playing_f2 = 2130837783;
    public static final int chatfrom_voice_playing_f3 = 2130837784;
    public static final int chatting_biaoqing_btn_enable = 2130837785;
    public static final int chatting_biaoqing_btn_normal = 2130837786;
    /**
     * The two chatting_setmode_ families each put the bare name first, then _normal and _pressed.
     * chatting_setmode_keyboard_btn is 2130837787 and chatting_setmode_voice_btn is 2130837790, so
     * each family spans three values.
     */
    public static final int chatting_setmode_keyboard_btn = 2130837787;
    public static final int chatting_setmode_keyboard_btn_normal = 2130837788;
    public static final int chatting_setmode_keyboard_btn_pressed = 2130837789;
    public static final int chatting_setmode_voice_btn = 2130837790;
    public static final int chatting_setmode_voice_btn_normal = 2130837791;
    public static final int chatting_setmode_voice_btn_pressed = 2130837792;
    public static final int chatto_bg = 2130837793;
    public static final int chatto_bg_focused = 2130837794;
    public static final int chatto_bg_normal = 2130837795;
    public static final int chatto_voice_playing = 2130837796;
    public static final int chatto_voice_playing_f1 = 2130837797;
    public static final int chatto_voice_playing_f2 = 2130837798;
    public static final int chatto_voice_playing_f3 = 2130837799;
    public static final int checkbox_bg_gray_selector = 2130837800;
    public static final int checkbox_bg_selector = 2130837801;
    public static final int checkbox_normal = 2130837802;
    public static final int checkbox_pressed = 2130837803;
    public static final int checkbox_style = 2130837804;
    public static final int chejiang_online = 2130837805;
    public static final int close_icon = 2130837806;
    public static final int color_line_bg = 2130837807;
    /**
     * The twelve color_set_*_bg members are ordered by the spelled-out word, not by the number it
     * names. color_set_eight_bg comes first at 2130837808, color_set_two_bg comes last at
     * 2130837819, and color_set_one_bg lands in the middle at 2130837813. Code that treats these
     * as a numbered series must map each word to its field explicitly rather than add an index to
     * a base.
     */
    public static final int color_set_eight_bg = 2130837808;
    public static final int color_set_eleven_bg = 2130837809;
    public static final int color_set_five_bg = 2130837810;
    public static final int color_set_four_bg = 2130837811;
    public static final int color_set_nine_bg = 2130837812;
    public static final int color_set_one_bg = 2130837813;
    public static final int color_set_seven_bg = 2130837814;
    public static final int color_set_six_bg = 2130837815;
    public static final int color_set_ten_bg = 2130837816;
    public static final int color_set_three_bg = 2130837817;
    public static final int color_set_twelve_bg = 2130837818;
    public static final int color_set_two_bg = 2130837819;
    public static final int comm_btn_gb = 2130837820;
    public static final int common_arrow_right = 2130837821;
    public static final int common_color_set_line_selector = 2130837822;
    public static final int common_shape_bg_bottom_selector = 2130837823;
    /**
     * The three common_shape_bg_ selectors sort as bottom, center, top, at 2130837823, 2130837824
     * and 2130837825. Their order follows the first letter after the shared prefix, not any layout
     * position.
     */
    public static final int common_shape_bg_center_selector = 2130837824;
    public static final int common_shape_bg_top_selector = 2130837825;
    public static final int common_tab_bg = 2130837826;
    public static final int condition_dialog_bg = 2130837827;
    public static final int confirm_dialog_bg2 = 2130837828;
    public static final int confirm_dialog_bottom_bg = 2130837829;
    public static final int confirm_dialog_top_bg = 2130837830;
    public static final int contact_list_normal = 2130837831;
    public static final int contact_list_selected = 2130837832;
    public static final int contact_list_togroup = 2130837833;
    public static final int context_menu_item_bg = 2130837834;
    public static final int conversation_normal = 2130837835;
    public static final int conversation_selected = 2130837836;
    public static final int crumbbar_arrow = 2130837837;
    public static final int crumbbar_bg = 2130837838;
    public static final int custom_progress = 2130837839;
    public static final int datum_al = 2130837840;
    public static final int datum_xw = 2130837841;
    public static final int default_avatar = 2130837842;
    public static final int default_face = 2130837843;
    public static final int default_image = 2130837844;
    public static final int delete_expression = 2130837845;
    public static final int dia_download = 2130837846;
    public static final int dia_fault = 2130837847;
    public static final int dia_help = 2130837848;
    public static final int dia_no_diag = 2130837849;
    public static final int dia_noinsall = 2130837850;
    public static final int dia_normal = 2130837851;
    public static final int diagnose_anim = 2130837852;
    public static final int diagnosis = 2130837853;
    /**
     * diaing1, diaing2 and diaing3 take three consecutive values, 2130837854 to 2130837856. With
     * single-digit suffixes the sort and numeric order agree, so diaingN is 2130837853 + N. They
     * sort after diagnose_anim and diagnosis because 'g' precedes 'i'.
     */
    public static final int diaing1 = 2130837854;
    public static final int diaing2 = 2130837855;
    public static final int diaing3 = 2130837856;
    public static final int dialog_btn_click_selector = 2130837857;
    public static final int dms = 2130837858;
    public static final int domo_toolbar_bg = 2130837859;
    public static final int ds_condition_bg = 2130837860;
    public static final int dtc_good_selector = 2130837861;
    public static final int dx_checkbox_gray_on = 2130837862;
    public static final int dx_checkbox_off = 2130837863;
    public static final int dx_checkbox_on = 2130837864;
    public static final int edit_text_bg = 2130837865;
    public static final int edittext_disable_shape = 2130837866;
    public static final int edittext_enable_shape = 2130837867;
    public static final int edittext_input_enable_selector = 2130837868;
    public static final int edt_bg = 2130837869;
    /**
     * The ee_ series runs from 2130837870 to 2130837904: thirty-five values for suffixes 1 to 35,
     * but in string order, not numeric order. ee_1 is followed directly by ee_10 through ee_19, so
     * ee_10 is 2130837871. Apart from ee_1, no formula of the form 2130837870 + n − 1 gives ee_n.
     */
    public static final int ee_1 = 2130837870;
    public static final int ee_10 = 2130837871;
    public static final int ee_11 = 2130837872;
    public static final int ee_12 = 2130837873;
    public static final int ee_13 = 2130837874;
    public static final int ee_14 = 2130837875;
    public static final int ee_15 = 2130837876;
    public static final int ee_16 = 2130837877;
    public static final int ee_17 = 2130837878;
    public static final int ee_18 = 2130837879;
    public static final int ee_19 = 2130837880;
    /**
     * ee_2 is 2130837881 because ee_1 and the ten names ee_10 to ee_19 come before it: 2130837870
     * + 11. ee_20 to ee_29 then follow at 2130837882 to 2130837891. That puts ee_3 at 2130837892,
     * with ee_30 to ee_35 right behind it.
     */
    public static final int ee_2 = 2130837881;
    public static final int ee_20 = 2130837882;
    public static final int ee_21 = 2130837883;
    public static final int ee_22 = 2130837884;
    public static final int ee_23 = 2130837885;
    public static final int ee_24 = 2130837886;
    public static final int ee_25 = 2130837887;
    public static final int ee_26 = 2130837888;
    public static final int ee_27 = 2130837889;
    public static final int ee_28 = 2130837890;
    public static final int ee_29 = 2130837891;
    public static final int ee_3 = 2130837892;
    public static final int ee_30 = 2130837893;
    public static final int ee_31 = 2130837894;
    public static final int ee_32 = 2130837895;
    public static final int ee_33 = 2130837896;
    public static final int ee_34 = 2130837897;
    public static final int ee_35 = 2130837898;
    /**
     * The series stops at 35, so no two-digit suffix starts with 4 or higher. ee_4 through ee_9
     * are therefore consecutive, at 2130837899 to 2130837904, and ee_9 is the last ee_ value even
     * though ee_35 is the highest suffix.
     */
    public static final int ee_4 = 2130837899;
    public static final int ee_5 = 2130837900;
    public static final int ee_6 = 2130837901;
    public static final int ee_7 = 2130837902;
    public static final int ee_8 = 2130837903;
    public static final int ee_9 = 2130837904;
    public static final int empty_photo = 2130837905;
    /**
     * The en_ members form seven pairs, each a bare name followed by its _p form, covering
     * 2130837906 through 2130837919. In each of the seven pairs the bare name sorts first, so its
     * _p value is the bare value plus one. For example, en_online is 2130837910 and en_online_p is
     * 2130837911.
     */
    public static final int en_diagnosis = 2130837906;
    public static final int en_diagnosis_p = 2130837907;
    public static final int en_hitory_data = 2130837908;
    public static final int en_hitory_data_p = 2130837909;
    public static final int en_online = 2130837910;
    public static final int en_online_p = 2130837911;
    public static final int en_remote = 2130837912;
    public static final int en_remote_p = 2130837913;
    public static final int en_setting = 2130837914;
    public static final int en_setting_p = 2130837915;
    public static final int en_update = 2130837916;
    public static final int en_update_p = 2130837917;
    public static final int en_vehicle_mng = 2130837918;
    public static final int en_vehicle_mng_p = 2130837919;
    public static final int erpdzsc = 2130837920;
    public static final int f80 = 2130837921;
    public static final int fdpp = 2130837922;
    /**
     * foldarrow_close and foldarrow_open sit at 2130837923 and 2130837924, ordered by 'c' < 'o'.
     * The icon32_foldarrow_ pair later in the class is ordered the same way.
     */
    public static final int foldarrow_close = 2130837923;
    public static final int foldarrow_open = 2130837924;
    public static final int form_bg_88x56 = 2130837925;
    public static final int format_file = 2130837926;
    public static final int format_folder = 2130837927;
    public static final int frame_button_bg = 2130837928;
    public static final int frame_button_bigbg = 2130837929;
    public static final int frame_button_cutline = 2130837930;
    public static final int frame_button_n = 2130837931;
    public static final int frame_button_p = 2130837932;
    public static final int freeze_seletor = 2130837933;
    public static final int group_icon = 2130837934;
    public static final int group_pop_blue = 2130837935;
    public static final int group_pop_white = 2130837936;
    public static final int groups_icon = 2130837937;
    public static final int guide_1 = 2130837938;
    public static final int guide_2 = 2130837939;
    public static final int guide_3 = 2130837940;
    public static final int guide_btn_selector = 2130837941;
    public static final int guide_btn_text_seletor = 2130837942;
    public static final int guzhang = 2130837943;
    public static final int head_friend_default = 2130837944;
    public static final int head_group_default = 2130837945;
    public static final int help_pic = 2130837946;
    public static final int historydata = 2130837947;
    public static final int home_bg_titlebar = 2130837948;
    public static final int home_btn_bg = 2130837949;
    public static final int home_btn_bg_d = 2130837950;
    public static final int home_btn_bg_p = 2130837951;
    public static final int home_btn_bg_s = 2130837952;
    public static final int home_logo_small = 2130837953;
    /**
     * home_nav_01 to home_nav_07 each have an _active and a _normal form, fourteen values from
     * 2130837954 to 2130837967, with _active first because 'a' < 'n'. The nth pair starts at
     * 2130837954 + 2 × (n − 1); for example, home_nav_05_active is 2130837962 and
     * home_nav_05_normal is 2130837963. Because the digits are zero-padded, this arithmetic holds,
     * unlike in the ee_ series.
     */
    public static final int home_nav_01_active = 2130837954;
    public static final int home_nav_01_normal = 2130837955;
    public static final int home_nav_02_active = 2130837956;
    public static final int home_nav_02_normal = 2130837957;
    public static final int home_nav_03_active = 2130837958;
    public static final int home_nav_03_normal = 2130837959;
    public static final int home_nav_04_active = 2130837960;
    public static final int home_nav_04_normal = 2130837961;
    public static final int home_nav_05_active = 2130837962;
    public static final int home_nav_05_normal = 2130837963;
    public static final int home_nav_06_active = 2130837964;
    public static final int home_nav_06_normal = 2130837965;
    public static final int home_nav_07_active = 2130837966;
    public static final int home_nav_07_normal = 2130837967;
    public static final int ic_cancel_normal = 2130837968;
    public static final int ic_detail_normal = 2130837969;
    public static final int ic_down_normal = 2130837970;
    public static final int ic_download = 2130837971;
    public static final int ic_empty = 2130837972;
    public static final int ic_empty_page = 2130837973;
    public static final int ic_error = 2130837974;
    public static final int ic_error_page = 2130837975;
    public static final int ic_install = 2130837976;
    public static final int ic_launcher = 2130837977;
    public static final int ic_launcher_phone = 2130837978;
    public static final int ic_menu_delete_dk = 2130837979;
    public static final int ic_pause = 2130837980;
    /**
     * The eight ic_preference_ members run from 2130837981 to 2130837988 in the order first, last,
     * bare, single, each with _normal before _pressed. The bare ic_preference_normal sorts after
     * the _last_ names because 'l' precedes 'n', so it sits at 2130837985 rather than at the
     * start.
     */
    public static final int ic_preference_first_normal = 2130837981;
    public static final int ic_preference_first_pressed = 2130837982;
    public static final int ic_preference_last_normal = 2130837983;
    public static final int ic_preference_last_pressed = 2130837984;
    public static final int ic_preference_normal = 2130837985;
    public static final int ic_preference_pressed = 2130837986;
    public static final int ic_preference_single_normal = 2130837987;
    public static final int ic_preference_single_pressed = 2130837988;
    public static final int ic_recommend_focused = 2130837989;
    public static final int ic_redownload = 2130837990;
    public static final int ic_richpush_actionbar_back = 2130837991;
    public static final int ic_richpush_actionbar_divider = 2130837992;
    public static final int ic_update_disable = 2130837993;
    public static final int ic_update_normal = 2130837994;
    public static final int icon = 2130837995;
    /**
     * icon240_ names come before icon24_ names because the digit '0' has a lower character code
     * than '_'. So icon240_connect_error and icon240_connect_ok take 2130837996 and 2130837997,
     * ahead of the icon24_ freeze, info and search pairs at 2130837998 to 2130838003.
     */
    public static final int icon240_connect_error = 2130837996;
    public static final int icon240_connect_ok = 2130837997;
    public static final int icon24_freeze_active = 2130837998;
    public static final int icon24_freeze_normal = 2130837999;
    public static final int icon24_info_active = 2130838000;
    public static final int icon24_info_normal = 2130838001;
    public static final int icon24_search_active = 2130838002;
    public static final int icon24_search_normal = 2130838003;
    /**
     * The fourteen icon32_ members occupy 2130838004 through 2130838017 without a gap. The bare
     * icon32_select at 2130838015 precedes icon32_select_active and icon32_select_normal, because
     * a name that is a prefix of another sorts first.
     */
    public static final int icon32_bluetooth_active = 2130838004;
    public static final int icon32_bluetooth_normal = 2130838005;
    public static final int icon32_deletetext = 2130838006;
    public static final int icon32_error_active = 2130838007;
    public static final int icon32_foldarrow_close = 2130838008;
    public static final int icon32_foldarrow_open = 2130838009;
    public static final int icon32_ok_active = 2130838010;
    public static final int icon32_ok_normal = 2130838011;
    public static final int icon32_ongoing_active = 2130838012;
    public static final int icon32_radio_active = 2130838013;
    public static final int icon32_radio_normal = 2130838014;
    public static final int icon32_select = 2130838015;
    public static final int icon32_select_active = 2130838016;
    public static final int icon32_select_normal = 2130838017;
    public static final int icon40_bg_selector = 2130838018;
    public static final int icon40_dataflow_normal = 2130838019;
    public static final int icon40_errorcode_normal = 2130838020;
    public static final int icon40_freeze_normal = 2130838021;
    public static final int icon40_photo_normal = 2130838022;
    public static final int icon40_search_normal = 2130838023;
    public static final int icon40_send_normal = 2130838024;
    public static final int icon40_video_normal = 2130838025;
    public static final int icon40_vision_normal = 2130838026;
    public static final int icon40_waveform_normal = 2130838027;
    /**
     * icon640_group_group at 2130838028 comes before icon64_connect_error at 2130838029, because
     * after the shared "icon64" the digit '0' is lower than '_'. All the digit-led icon names
     * finish before icon_account at 2130838031, since every digit sorts below '_'.
     */
    public static final int icon640_group_group = 2130838028;
    public static final int icon64_connect_error = 2130838029;
    public static final int icon64_group_friend = 2130838030;
    public static final int icon_account = 2130838031;
    public static final int icon_add_200x150 = 2130838032;
    public static final int icon_addpic_unfocused = 2130838033;
    public static final int icon_data_select = 2130838034;
    public static final int icon_header = 2130838035;
    public static final int icon_marka = 2130838036;
    public static final int icon_more1 = 2130838037;
    public static final int icon_more2 = 2130838038;
    public static final int icon_mute_normal = 2130838039;
    public static final int icon_mute_on = 2130838040;
    public static final int icon_pwd = 2130838041;
    public static final int icon_quxiao_focused = 2130838042;
    public static final int icon_quxiao_unfocused = 2130838043;
    public static final int icon_shanchu_focused = 2130838044;
    public static final int icon_shanchu_unfocused = 2130838045;
    public static final int icon_share = 2130838046;
    public static final int icon_speaker_normal = 2130838047;
    public static final int icon_speaker_on = 2130838048;
    public static final int img_menu = 2130838049;
    public static final int info_seletor = 2130838050;
    public static final int input_area = 2130838051;
    public static final int input_bar_bg_active = 2130838052;
    public static final int input_bar_bg_normal = 2130838053;
    public static final int item_press_bg = 2130838054;
    public static final int item_selector_white = 2130838055;
    public static final int item_sliding_selector = 2130838056;
    public static final int itemback = 2130838057;
    public static final int iv_delete_bg = 2130838058;
    public static final int jpush_notification_icon = 2130838059;
    public static final int jqmpp = 2130838060;
    public static final int left_menu_pic = 2130838061;
    public static final int list_border = 2130838062;
    public static final int list_item_bg = 2130838063;
    public static final int list_item_bg_normal = 2130838064;
    public static final int list_item_bg_pressed = 2130838065;
    public static final int list_item_bg_selector = 2130838066;
    public static final int location_msg = 2130838067;
    public static final int login_bg = 2130838068;
    public static final int login_bg1 = 2130838069;
    /**
     * Another single skip occurs here. login_bg1 holds 2130838069 and login_bg_form holds
     * 2130838071, so 2130838070 has no name. login_bg1 sorts ahead of login_bg_form because '1'
     * precedes '_'.
     */
    public static final int login_bg_form = 2130838071;
    public static final int login_btn_form_active = 2130838072;
    public static final int login_btn_form_normal = 2130838073;
    public static final int login_error_icon = 2130838074;
    public static final int login_icn_account = 2130838075;
    public static final int login_icn_identify = 2130838076;
    public static final int login_icn_mobile = 2130838077;
    public static final int login_icn_password = 2130838078;
    public static final int login_loading_bg = 2130838079;
    public static final int login_loading_part = 2130838080;
    public static final int login_logo = 2130838081;
    /**
     * Three numbers are skipped here. login_logo ends at 2130838081 and logo starts at 2130838085,
     * so 2130838082 through 2130838084 are unused. logo2 and logo_uidemo then follow at 2130838086
     * and 2130838087.
     */
    public static final int logo = 2130838085;
    public static final int logo2 = 2130838086;
    public static final int logo_uidemo = 2130838087;
    public static final int lv_guide = 2130838088;
    public static final int main_bottom_item_bg = 2130838089;
    /**
     * Seven main_*_en names share their base words with the en_ pairs: diagnosis, history, online,
     * remote, setting, update and vehicle_mng. main_dial_normal and main_dial_pressed fall between
     * main_diagnosis_en at 2130838090 and main_history_en at 2130838093, because "dial" sorts
     * between "diagnosis" and "history". The other six then run consecutively to 2130838098.
     */
    public static final int main_diagnosis_en = 2130838090;
    public static final int main_dial_normal = 2130838091;
    public static final int main_dial_pressed = 2130838092;
    public static final int main_history_en = 2130838093;
    public static final int main_online_en = 2130838094;
    public static final int main_remote_en = 2130838095;
    public static final int main_setting_en = 2130838096;
    public static final int main_update_en = 2130838097;
    public static final int main_vehicle_mng_en = 2130838098;
    public static final int max_num_nomal = 2130838099;
    public static final int max_num_warn = 2130838100;
    public static final int menu_arr_normal = 2130838101;
    public static final int menu_arr_select = 2130838102;
    public static final int menu_cutoff = 2130838103;
    public static final int menu_help = 2130838104;
    public static final int menu_history = 2130838105;
    public static final int menu_information = 2130838106;
    public static final int menu_item_selector = 2130838107;
    public static final int menu_item_textcolor = 2130838108;
    public static final int menu_latest = 2130838109;
    public static final int menu_long_diatance = 2130838110;
    public static final int menu_system = 2130838111;
    /**
     * menu_top1, menu_top2 and menu_top22 take 2130838112, 2130838113 and 2130838114. menu_top2 is
     * a prefix of menu_top22, so it sorts first. menubar_ names then follow menu_user, because '_'
     * is lower than 'b'.
     */
    public static final int menu_top1 = 2130838112;
    public static final int menu_top2 = 2130838113;
    public static final int menu_top22 = 2130838114;
    public static final int menu_user = 2130838115;
    public static final int menubar_btn_back = 2130838116;
    public static final int menubar_btn_back_active = 2130838117;
    public static final int menubar_btn_back_normal = 2130838118;
    /**
     * min_num_nomal and min_num_warn come before mini_avatar_shadow because '_' is lower than 'i',
     * giving 2130838119 and 2130838120 ahead of 2130838121. The names are used exactly as spelled,
     * and the max_num_ pair above has the same shape.
     */
    public static final int min_num_nomal = 2130838119;
    public static final int min_num_warn = 2130838120;
    public static final int mini_avatar_shadow = 2130838121;
    public static final int mm_listitem = 2130838122;
    public static final int mm_listitem_disable = 2130838123;
    public static final int mm_listitem_grey = 2130838124;
    public static final int mm_listitem_grey_normal = 2130838125;
    public static final int mm_listitem_normal = 2130838126;
    public static final int mm_listitem_pressed = 2130838127;
    public static final int mm_listitem_simple = 2130838128;
    public static final int mm_title_act_btn = 2130838129;
    public static final int mm_title_act_btn_normal = 2130838130;
    public static final int mm_title_act_btn_pressed = 2130838131;
    public static final int mm_title_back = 2130838132;
    public static final int mm_title_remove = 2130838133;
    /**
     * ms__drop_down_shadow and ms__shadow_background sort ahead of ms_arrow because the second '_'
     * is lower than 'a'. They take 2130838134 and 2130838135, and the five single-underscore ms_
     * names follow at 2130838136 to 2130838140.
     */
    public static final int ms__drop_down_shadow = 2130838134;
    public static final int ms__shadow_background = 2130838135;
    public static final int ms_arrow = 2130838136;
    public static final int ms_drawable = 2130838137;
    public static final int ms_item_selector = 2130838138;
    public static final int ms_menu_down = 2130838139;
    public static final int ms_selector = 2130838140;
    public static final int msg_state_fail_resend = 2130838141;
    public static final int msg_state_fail_resend_pressed = 2130838142;
    public static final int msg_state_failed_resend = 2130838143;
    public static final int neardiagnosis = 2130838144;
    public static final int new_friends_icon = 2130838145;
    /**
     * The last skip in the class occurs here. new_friends_icon holds 2130838145 and normal holds
     * 2130838149, so 2130838146, 2130838147 and 2130838148 are unused. After this point the values
     * run without a gap to the end.
     */
    public static final int normal = 2130838149;
    public static final int nothing = 2130838150;
    public static final int nouse_bg_selector = 2130838151;
    public static final int nox_pic = 2130838152;
    public static final int obd2zd = 2130838153;
    public static final int online_upgrade = 2130838154;
    public static final int open_icon = 2130838155;
    public static final int otg = 2130838156;
    public static final int path_home = 2130838157;
    public static final int photogrid_list_selector = 2130838158;
    public static final int picture_unselected = 2130838159;
    public static final int pictures_selected = 2130838160;
    public static final int praise = 2130838161;
    public static final int praised = 2130838162;
    public static final int preference_first_item = 2130838163;
    public static final int preference_item = 2130838164;
    public static final int preference_last_item = 2130838165;
    public static final int preference_single_item = 2130838166;
    public static final int printer = 2130838167;
    public static final int progressbar_mini = 2130838168;
    public static final int pub_bg_page_lightgray = 2130838169;
    public static final int pub_lisitem_arrow = 2130838170;
    /**
     * record_animate_01 to record_animate_14 take fourteen consecutive values, 2130838171 to
     * 2130838184. The two-digit zero-padded suffix keeps sort order equal to frame order, so frame
     * n is 2130838170 + n; for example, record_animate_10 is 2130838180. Contrast this with the
     * ee_ series, where unpadded suffixes scramble the order.
     */
    public static final int record_animate_01 = 2130838171;
    public static final int record_animate_02 = 2130838172;
    public static final int record_animate_03 = 2130838173;
    public static final int record_animate_04 = 2130838174;
    public static final int record_animate_05 = 2130838175;
    public static final int record_animate_06 = 2130838176;
    public static final int record_animate_07 = 2130838177;
    public static final int record_animate_08 = 2130838178;
    public static final int record_animate_09 = 2130838179;
    public static final int record_animate_10 = 2130838180;
    public static final int record_animate_11 = 2130838181;
    public static final int record_animate_12 = 2130838182;
    public static final int record_animate_13 = 2130838183;
    public static final int record_animate_14 = 2130838184;
    public static final int recorde_search_normal = 2130838185;
    public static final int recorde_search_pressed = 2130838186;
    public static final int recording_hint_bg = 2130838187;
    public static final int recording_text_hint_bg = 2130838188;
    public static final int red_circle = 2130838189;
    public static final int register_input = 2130838190;
    public static final int reomtediagnosis = 2130838191;
    public static final int richpush_btn_selector = 2130838192;
    public static final int right_arrow_icon = 2130838193;
    public static final int roominfo_add_btn = 2130838194;
    public static final int roominfo_add_btn_normal = 2130838195;
    public static final int roominfo_add_btn_pressed = 2130838196;
    public static final int scanframeline = 2130838197;
    public static final int screenshot_panel = 2130838198;
    public static final int seabar_input = 2130838199;
    public static final int search_bar_icon_normal = 2130838200;
    public static final int search_bg = 2130838201;
    public static final int search_clear = 2130838202;
    public static final int search_clear_normal = 2130838203;
    public static final int search_clear_pressed = 2130838204;
    public static final int search_edittext_shape = 2130838205;
    public static final int search_seletor = 2130838206;
    public static final int searchonline = 2130838207;
    public static final int seek_bar_line = 2130838208;
    public static final int seek_bar_thumb = 2130838209;
    public static final int setting = 2130838210;
    public static final int setting_pic = 2130838211;
    public static final int setting_scroll_btn = 2130838212;
    /**
     * setting_swift_off at 2130838213 precedes setting_swift_on at 2130838214 because 'f' is lower
     * than 'n'. Code that toggles between the two should name each field rather than add or
     * subtract one.
     */
    public static final int setting_swift_off = 2130838213;
    public static final int setting_swift_on = 2130838214;
    public static final int settings_normal = 2130838215;
    public static final int settings_selected = 2130838216;
    /**
     * The shape_bg family starts with the bare shape_bg at 2130838217 and runs through
     * shape_bg_word at 2130838241: twenty-five values with no gap. Its normal, pressed, enabled
     * and disabled variants sort alphabetically within each base word, so within a base "enabled"
     * or "disabled" can come before "normal".
     */
    public static final int shape_bg = 2130838217;
    public static final int shape_bg_bottom_normal = 2130838218;
    public static final int shape_bg_bottom_pressed = 2130838219;
    public static final int shape_bg_btn_search_normal = 2130838220;
    public static final int shape_bg_center_normal = 2130838221;
    public static final int shape_bg_center_pressed = 2130838222;
    public static final int shape_bg_connect_disabled = 2130838223;
    public static final int shape_bg_connect_normal = 2130838224;
    public static final int shape_bg_connect_press = 2130838225;
    public static final int shape_bg_left_btn_normal = 2130838226;
    public static final int shape_bg_left_btn_pressed = 2130838227;
    public static final int shape_bg_pay_enabled = 2130838228;
    public static final int shape_bg_pay_normal = 2130838229;
    public static final int shape_bg_pay_pressed = 2130838230;
    public static final int shape_bg_quit_normal = 2130838231;
    public static final int shape_bg_quit_press = 2130838232;
    public static final int shape_bg_right_btn_normal = 2130838233;
    public static final int shape_bg_right_btn_pressed = 2130838234;
    public static final int shape_bg_save_enabled = 2130838235;
    public static final int shape_bg_save_normal = 2130838236;
    public static final int shape_bg_save_pressed = 2130838237;
    public static final int shape_bg_search_normal = 2130838238;
    public static final int shape_bg_top_normal = 2130838239;
    public static final int shape_bg_top_pressed = 2130838240;
    public static final int shape_bg_word = 2130838241;
    public static final int shape_line = 2130838242;
    public static final int shape_point_gary = 2130838243;
    public static final int shape_point_red = 2130838244;
    public static final int share_sms = 2130838245;
    public static final int show_head_toast_bg = 2130838246;
    public static final int sidebar_background_pressed = 2130838247;
    public static final int signin_local_gallry = 2130838248;
    public static final int slide_button = 2130838249;
    public static final int slidetab_bg_press = 2130838250;
    public static final int sliding_button = 2130838251;
    public static final int smiley_add_btn = 2130838252;
    public static final int smiley_add_btn_nor = 2130838253;
    public static final int smiley_add_btn_pressed = 2130838254;
    public static final int smiley_minus_btn = 2130838255;
    public static final int smiley_minus_btn_nor = 2130838256;
    public static final int smiley_minus_btn_pressed = 2130838257;
    public static final int splash_gradient = 2130838258;
    /**
     * The ssdk_ prefix group runs from ssdk_auth_title_back at 2130838259 to ssdk_title_div at
     * 2130838413. That is 2130838413 − 2130838259 + 1 = 155 values, matching its field count, so
     * the group is contiguous. The three ssdk_ names without oks_ come first, and ssdk_title_div
     * closes the group because 't' is higher than 'o'.
     */
    public static final int ssdk_auth_title_back = 2130838259;
    public static final int ssdk_back_arr = 2130838260;
    public static final int ssdk_logo = 2130838261;
    public static final int ssdk_oks_auth_follow_cb_chd = 2130838262;
    public static final int ssdk_oks_auth_follow_cb_unc = 2130838263;
    public static final int ssdk_oks_auth_title_back = 2130838264;
    public static final int ssdk_oks_blue_point = 2130838265;
    public static final int ssdk_oks_btn_back_nor = 2130838266;
    public static final int ssdk_oks_classic_platform_corners_bg = 2130838267;
    public static final int ssdk_oks_edittext_back = 2130838268;
    public static final int ssdk_oks_img_cancel = 2130838269;
    public static final int ssdk_oks_light_blue_point = 2130838270;
    /**
     * The ssdk_oks_logo_ names occupy forty consecutive values, 2130838271 to 2130838310, one per
     * name with no paired variant. They sort before the ssdk_oks_pin and ssdk_oks_ptr_ptr names
     * because 'l' precedes 'p'.
     */
    public static final int ssdk_oks_logo_alipay = 2130838271;
    public static final int ssdk_oks_logo_bluetooth = 2130838272;
    public static final int ssdk_oks_logo_douban = 2130838273;
    public static final int ssdk_oks_logo_dropbox = 2130838274;
    public static final int ssdk_oks_logo_email = 2130838275;
    public static final int ssdk_oks_logo_evernote = 2130838276;
    public static final int ssdk_oks_logo_facebook = 2130838277;
    public static final int ssdk_oks_logo_facebookmessenger = 2130838278;
    public static final int ssdk_oks_logo_flickr = 2130838279;
    public static final int ssdk_oks_logo_foursquare = 2130838280;
    public static final int ssdk_oks_logo_googleplus = 2130838281;
    public static final int ssdk_oks_logo_instagram = 2130838282;
    public static final int ssdk_oks_logo_instapaper = 2130838283;
    public static final int ssdk_oks_logo_kaixin = 2130838284;
    public static final int ssdk_oks_logo_kakaostory = 2130838285;
    public static final int ssdk_oks_logo_kakaotalk = 2130838286;
    public static final int ssdk_oks_logo_laiwang = 2130838287;
    public static final int ssdk_oks_logo_laiwangmoments = 2130838288;
    public static final int ssdk_oks_logo_line = 2130838289;
    public static final int ssdk_oks_logo_linkedin = 2130838290;
    public static final int ssdk_oks_logo_mingdao = 2130838291;
    public static final int ssdk_oks_logo_pinterest = 2130838292;
    public static final int ssdk_oks_logo_pocket = 2130838293;
    public static final int ssdk_oks_logo_qq = 2130838294;
    public static final int ssdk_oks_logo_qzone = 2130838295;
    public static final int ssdk_oks_logo_renren = 2130838296;
    public static final int ssdk_oks_logo_shortmessage = 2130838297;
    public static final int ssdk_oks_logo_sinaweibo = 2130838298;
    public static final int ssdk_oks_logo_sohusuishenkan = 2130838299;
    public static final int ssdk_oks_logo_tencentweibo = 2130838300;
    public static final int ssdk_oks_logo_tumblr = 2130838301;
    public static final int ssdk_oks_logo_twitter = 2130838302;
    public static final int ssdk_oks_logo_vkontakte = 2130838303;
    public static final int ssdk_oks_logo_wechat = 2130838304;
    public static final int ssdk_oks_logo_wechatfavorite = 2130838305;
    public static final int ssdk_oks_logo_wechatmoments = 2130838306;
    public static final int ssdk_oks_logo_whatsapp = 2130838307;
    public static final int ssdk_oks_logo_yixin = 2130838308;
    public static final int ssdk_oks_logo_yixinmoments = 2130838309;
    public static final int ssdk_oks_logo_youdao = 2130838310;
    public static final int ssdk_oks_pin = 2130838311;
    public static final int ssdk_oks_ptr_ptr = 2130838312;
    public static final int ssdk_oks_shake_to_share_back = 2130838313;
    public static final int ssdk_oks_skyblue_actionbar_back_btn = 2130838314;
    public static final int ssdk_oks_skyblue_actionbar_ok_btn = 2130838315;
    public static final int ssdk_oks_skyblue_editpage_bg = 2130838316;
    public static final int ssdk_oks_skyblue_editpage_close = 2130838317;
    public static final int ssdk_oks_skyblue_editpage_divider = 2130838318;
    public static final int ssdk_oks_skyblue_editpage_image_bg = 2130838319;
    public static final int ssdk_oks_skyblue_editpage_image_remove = 2130838320;
    /**
     * From 2130838321 to 2130838404, each ssdk_oks_skyblue_logo_ base name is followed directly by
     * its _checked twin. That gives eighty-four values forming forty-two pairs. A _checked value
     * is its base plus one, and the kth pair, counting k from 0, starts at 2130838321 + 2k; for
     * example, k = 20 starts at 2130838361.
     */
    public static final int ssdk_oks_skyblue_logo_alipayshare = 2130838321;
    public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 2130838322;
    public static final int ssdk_oks_skyblue_logo_baidutieba = 2130838323;
    public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 2130838324;
    public static final int ssdk_oks_skyblue_logo_bluetooth = 2130838325;
    public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 2130838326;
    public static final int ssdk_oks_skyblue_logo_douban = 2130838327;
    public static final int ssdk_oks_skyblue_logo_douban_checked = 2130838328;
    public static final int ssdk_oks_skyblue_logo_dropbox = 2130838329;
    public static final int ssdk_oks_skyblue_logo_dropbox_checked = 2130838330;
    public static final int ssdk_oks_skyblue_logo_email = 2130838331;
    public static final int ssdk_oks_skyblue_logo_email_checked = 2130838332;
    public static final int ssdk_oks_skyblue_logo_evernote = 2130838333;
    public static final int ssdk_oks_skyblue_logo_evernote_checked = 2130838334;
    public static final int ssdk_oks_skyblue_logo_facebook = 2130838335;
    public static final int ssdk_oks_skyblue_logo_facebook_checked = 2130838336;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger = 2130838337;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 2130838338;
    public static final int ssdk_oks_skyblue_logo_flickr = 2130838339;
    public static final int ssdk_oks_skyblue_logo_flickr_checked = 2130838340;
    public static final int ssdk_oks_skyblue_logo_foursquare = 2130838341;
    public static final int ssdk_oks_skyblue_logo_foursquare_checked = 2130838342;
    public static final int ssdk_oks_skyblue_logo_googleplus = 2130838343;
    public static final int ssdk_oks_skyblue_logo_googleplus_checked = 2130838344;
    public static final int ssdk_oks_skyblue_logo_instagram = 2130838345;
    public static final int ssdk_oks_skyblue_logo_instagram_checked = 2130838346;
    public static final int ssdk_oks_skyblue_logo_instapaper = 2130838347;
    public static final int ssdk_oks_skyblue_logo_instapaper_checked = 2130838348;
    public static final int ssdk_oks_skyblue_logo_kaixin = 2130838349;
    public static final int ssdk_oks_skyblue_logo_kaixin_checked = 2130838350;
    public static final int ssdk_oks_skyblue_logo_kakaostory = 2130838351;
    public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 2130838352;
    public static final int ssdk_oks_skyblue_logo_kakaotalk = 2130838353;
    public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 2130838354;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments = 2130838355;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 2130838356;
    public static final int ssdk_oks_skyblue_logo_line = 2130838357;
    public static final int ssdk_oks_skyblue_logo_line_checked = 2130838358;
    public static final int ssdk_oks_skyblue_logo_linkedin = 2130838359;
    public static final int ssdk_oks_skyblue_logo_linkedin_checked = 2130838360;
    public static final int ssdk_oks_skyblue_logo_mingdao = 2130838361;
    public static final int ssdk_oks_skyblue_logo_mingdao_checked = 2130838362;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 2130838363;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 2130838364;
    public static final int ssdk_oks_skyblue_logo_pinterest = 2130838365;
    public static final int ssdk_oks_skyblue_logo_pinterest_checked = 2130838366;
    public static final int ssdk_oks_skyblue_logo_pocket = 2130838367;
    public static final int ssdk_oks_skyblue_logo_pocket_checked = 2130838368;
    public static final int ssdk_oks_skyblue_logo_qq = 2130838369;
    public static final int ssdk_oks_skyblue_logo_qq_checked = 2130838370;
    public static final int ssdk_oks_skyblue_logo_qzone = 2130838371;
    public static final int ssdk_oks_skyblue_logo_qzone_checked = 2130838372;
    public static final int ssdk_oks_skyblue_logo_renren = 2130838373;
    public static final int ssdk_oks_skyblue_logo_renren_checked = 2130838374;
    public static final int ssdk_oks_skyblue_logo_shortmessage = 2130838375;
    public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 2130838376;
    public static final int ssdk_oks_skyblue_logo_sinaweibo = 2130838377;
    public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 2130838378;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog = 2130838379;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 2130838380;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 2130838381;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 2130838382;
    public static final int ssdk_oks_skyblue_logo_tencentweibo = 2130838383;
    public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 2130838384;
    public static final int ssdk_oks_skyblue_logo_tumblr = 2130838385;
    public static final int ssdk_oks_skyblue_logo_tumblr_checked = 2130838386;
    public static final int ssdk_oks_skyblue_logo_twitter = 2130838387;
    public static final int ssdk_oks_skyblue_logo_twitter_checked = 2130838388;
    public static final int ssdk_oks_skyblue_logo_vkontakte = 2130838389;
    public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 2130838390;
    public static final int ssdk_oks_skyblue_logo_wechat = 2130838391;
    public static final int ssdk_oks_skyblue_logo_wechat_checked = 2130838392;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite = 2130838393;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 2130838394;
    public static final int ssdk_oks_skyblue_logo_wechatmoments = 2130838395;
    public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 2130838396;
    public static final int ssdk_oks_skyblue_logo_whatsapp = 2130838397;
    public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 2130838398;
    public static final int ssdk_oks_skyblue_logo_yixin = 2130838399;
    public static final int ssdk_oks_skyblue_logo_yixin_checked = 2130838400;
    public static final int ssdk_oks_skyblue_logo_yixinmoments = 2130838401;
    public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 2130838402;
    public static final int ssdk_oks_skyblue_logo_youdao = 2130838403;
    public static final int ssdk_oks_skyblue_logo_youdao_checked = 2130838404;
    /**
     * ssdk_oks_skyblue_platform_ has five members at 2130838405 to 2130838409. In each, a shorter
     * prefix sorts first: _checked before _checked_disabled, and _list_item before
     * _list_item_selected. _list_selector comes last.
     */
    public static final int ssdk_oks_skyblue_platform_checked = 2130838405;
    public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130838406;
    public static final int ssdk_oks_skyblue_platform_list_item = 2130838407;
    public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130838408;
    public static final int ssdk_oks_skyblue_platform_list_selector = 2130838409;
    public static final int ssdk_oks_title_back = 2130838410;
    public static final int ssdk_oks_title_shadow = 2130838411;
    public static final int ssdk_oks_yaoyiyao = 2130838412;
    public static final int ssdk_title_div = 2130838413;
    /**
     * The five stat_ members take 2130838414 to 2130838418. stat_bt_connecting at 2130838415
     * precedes stat_bt_connecting2 at 2130838416 by the prefix rule. The ureapump_ block later
     * repeats the connected, connecting, connecting2 shape.
     */
    public static final int stat_bt_connected = 2130838414;
    public static final int stat_bt_connecting = 2130838415;
    public static final int stat_bt_connecting2 = 2130838416;
    public static final int stat_discon = 2130838417;
    public static final int stat_usb_connected = 2130838418;
    public static final int switch_background = 2130838419;
    public static final int switch_background_en = 2130838420;
    public static final int tab_chat_bg = 2130838421;
    public static final int tab_contact_list_bg = 2130838422;
    public static final int tab_setting_bg = 2130838423;
    public static final int tab_unread_bg = 2130838424;
    /**
     * The tabbar_bg family has six members, 2130838425 to 2130838430. It starts with the bare
     * name, followed by _active, then the two _big_ forms, _dis and _normal. The bare
     * tabbar_bg_active and tabbar_bg_normal are therefore not adjacent.
     */
    public static final int tabbar_bg = 2130838425;
    public static final int tabbar_bg_active = 2130838426;
    public static final int tabbar_bg_big_active = 2130838427;
    public static final int tabbar_bg_big_normal = 2130838428;
    public static final int tabbar_bg_dis = 2130838429;
    public static final int tabbar_bg_normal = 2130838430;
    public static final int technicina_pic = 2130838431;
    public static final int timestampe_bg = 2130838432;
    public static final int tip_connect = 2130838433;
    public static final int title_area = 2130838434;
    public static final int title_bar_set_light_and_voice = 2130838435;
    public static final int titlebar_bg = 2130838436;
    /**
     * The titlebar_btn_back trio puts the bare name first at 2130838437, then _active at
     * 2130838438 and _normal at 2130838439. The camera, feedback, screen and video trios below
     * follow the same bare, active, normal order, with the bare name always one less than _active.
     */
    public static final int titlebar_btn_back = 2130838437;
    public static final int titlebar_btn_back_active = 2130838438;
    public static final int titlebar_btn_back_normal = 2130838439;
    public static final int titlebar_btn_camera = 2130838440;
    public static final int titlebar_btn_camera_active = 2130838441;
    public static final int titlebar_btn_camera_normal = 2130838442;
    public static final int titlebar_btn_delete_normal = 2130838443;
    public static final int titlebar_btn_edit_normal = 2130838444;
    public static final int titlebar_btn_feedback = 2130838445;
    public static final int titlebar_btn_feedback_active = 2130838446;
    public static final int titlebar_btn_feedback_normal = 2130838447;
    public static final int titlebar_btn_friendinfo_active = 2130838448;
    public static final int titlebar_btn_friendinfo_normal = 2130838449;
    public static final int titlebar_btn_friendinfoalert_active = 2130838450;
    public static final int titlebar_btn_friendinfoalert_normal = 2130838451;
    public static final int titlebar_btn_light_active = 2130838452;
    public static final int titlebar_btn_light_normal = 2130838453;
    public static final int titlebar_btn_longrange_active = 2130838454;
    public static final int titlebar_btn_longrange_normal = 2130838455;
    /**
     * titlebar_btn_new at 2130838456 is followed by _new_active, _new_info and _new_normal, and
     * the titlebar_btn_newnew_ pair comes last at 2130838460 and 2130838461. The newnew_ names
     * sort after every new_ name because '_' is lower than 'n'.
     */
    public static final int titlebar_btn_new = 2130838456;
    public static final int titlebar_btn_new_active = 2130838457;
    public static final int titlebar_btn_new_info = 2130838458;
    public static final int titlebar_btn_new_normal = 2130838459;
    public static final int titlebar_btn_newnew_active = 2130838460;
    public static final int titlebar_btn_newnew_normal = 2130838461;
    public static final int titlebar_btn_screen = 2130838462;
    public static final int titlebar_btn_screen_active = 2130838463;
    public static final int titlebar_btn_screen_normal = 2130838464;
    public static final int titlebar_btn_startrecord = 2130838465;
    public static final int titlebar_btn_video = 2130838466;
    public static final int titlebar_btn_video_active = 2130838467;
    public static final int titlebar_btn_video_normal = 2130838468;
    /**
     * The four titlebar_connect_ members run car_error, car_ok, vdi_error, vdi_ok at 2130838469 to
     * 2130838472. Each error form is one less than its ok form, because 'e' precedes 'o'.
     */
    public static final int titlebar_connect_car_error = 2130838469;
    public static final int titlebar_connect_car_ok = 2130838470;
    public static final int titlebar_connect_vdi_error = 2130838471;
    public static final int titlebar_connect_vdi_ok = 2130838472;
    public static final int titlebar_help_selector = 2130838473;
    public static final int titlebar_line = 2130838474;
    public static final int to_group_details_normal = 2130838475;
    public static final int toast_frame = 2130838476;
    /**
     * tree_econpand comes before tree_expand because 'c' is lower than 'x'. They take 2130838477
     * and 2130838478. The names are used exactly as spelled.
     */
    public static final int tree_econpand = 2130838477;
    public static final int tree_expand = 2130838478;
    public static final int twodimencode = 2130838479;
    public static final int txt_word_select = 2130838480;
    public static final int tybjfw = 2130838481;
    public static final int type_select_btn = 2130838482;
    public static final int type_select_btn_nor = 2130838483;
    public static final int type_select_btn_pressed = 2130838484;
    public static final int unread_count_bg = 2130838485;
    public static final int update_pic = 2130838486;
    public static final int upgrade = 2130838487;
    public static final int upgrade_button_bg = 2130838488;
    public static final int upgrade_item_bg = 2130838489;
    /**
     * The four urea_ members take 2130838490 to 2130838493, and the seventeen ureapump_ members
     * follow at 2130838494 to 2130838510. urea_ names come first because '_' is lower than 'p'.
     */
    public static final int urea_animation_connecting = 2130838490;
    public static final int urea_bt_disable = 2130838491;
    public static final int urea_bt_normal = 2130838492;
    public static final int urea_bt_stop_normal = 2130838493;
    public static final int ureapump_bg = 2130838494;
    public static final int ureapump_blue_selector = 2130838495;
    public static final int ureapump_bt_connected = 2130838496;
    public static final int ureapump_bt_connecting = 2130838497;
    public static final int ureapump_bt_connecting2 = 2130838498;
    public static final int ureapump_bt_selector = 2130838499;
    public static final int ureapump_bt_stop_selector = 2130838500;
    public static final int ureapump_btn_help_active = 2130838501;
    public static final int ureapump_btn_help_normal = 2130838502;
    public static final int ureapump_discon = 2130838503;
    public static final int ureapump_drak_blue_selector = 2130838504;
    public static final int ureapump_function_bg = 2130838505;
    public static final int ureapump_green_selector = 2130838506;
    public static final int ureapump_icon = 2130838507;
    public static final int ureapump_pic = 2130838508;
    public static final int ureapump_usb_connected = 2130838509;
    public static final int ureapump_zise_selector = 2130838510;
    /**
     * usb_failed and usb_ok at 2130838511 and 2130838512 come before usbfk at 2130838513, because
     * '_' is lower than 'f'.
     */
    public static final int usb_failed = 2130838511;
    public static final int usb_ok = 2130838512;
    public static final int usbfk = 2130838513;
    public static final int vdi_click_selector = 2130838514;
    public static final int vdihz = 2130838515;
    public static final int vehicle_bg = 2130838516;
    public static final int video_download_btn_nor = 2130838517;
    public static final int video_play_btn_small_nor = 2130838518;
    public static final int video_recorder_start_btn = 2130838519;
    public static final int video_recorder_stop_btn = 2130838520;
    public static final int vin_input_bg = 2130838521;
    public static final int voice_call_hangup_bg = 2130838522;
    public static final int voice_unread = 2130838523;
    public static final int vtype_bk = 2130838524;
    /**
     * vtype_bk at 2130838524 is followed by vtype_bk_en and vtype_bk_nomal, the shorter name
     * sorting first. vtype_bk_en is thus one more than vtype_bk, not a separately spaced variant.
     */
    public static final int vtype_bk_en = 2130838525;
    public static final int vtype_bk_nomal = 2130838526;
    public static final int web = 2130838527;
    public static final int weianzhuang = 2130838528;
    public static final int weijiance = 2130838529;
    public static final int xlistview_arrow = 2130838530;
    public static final int ybtj = 2130838531;
    public static final int yksgsd = 2130838532;
    public static final int ysbb = 2130838533;
    public static final int zhenduanzhong = 2130838534;
    /**
     * zhuxian closes the sequence at 2130838535. Across the class the values span 2130838535 −
     * 2130837504 + 1 = 1032 numbers. Eleven are skipped: 2130837639, 2130837718 to 2130837720,
     * 2130838070, 2130838082 to 2130838084 and 2130838146 to 2130838148. That leaves 1021 named
     * constants, each distinct.
     */
    public static final int zhuxian = 2130838535;
}
