/*
 * Holds one named int constant per dimension entry, each a fixed identifier that other code reads
 * by field name instead of writing the number out. There are no methods and no mutable state:
 * every field is public, static and final and is set by a constant expression. Java therefore
 * copies each value into the classes that read it, so editing a number here leaves
 * already-compiled callers holding the old value until they are rebuilt too.
 */
package com.yx.uilib;

/**
 * Declared final so nothing can extend it; with no constructor written, Java adds a default one,
 * but every member is static, so callers read fields through the class name and never need an
 * instance.
 */
public final class R$dimen {

    //==========================================================================================
    // Public Static Final Variable
    //==========================================================================================
    public static final int PickerView_height = 2131165410;
    /**
     * The width sits one above the height before it: 2131165410, then 2131165411. Such neighbours
     * are common here but are not a rule, so code must name each field rather than add an offset
     * to a sibling's value.
     */
    public static final int PickerView_width = 2131165411;
    public static final int TemperatureView_height = 2131165412;
    public static final int TemperatureView_width = 2131165413;
    /**
     * The about_ fields keep a base and a _landscape variant side by side, and their values run in
     * step from 2131165197 to 2131165200; that pairing holds only within this group.
     */
    public static final int about_bootom_margintop = 2131165197;
    public static final int about_bootom_margintop_landscape = 2131165198;
    public static final int about_marginleft = 2131165199;
    public static final int about_marginleft_landscape = 2131165200;
    /**
     * Every abs__ value lies between 2131165454 and 2131165475. Fields are listed by name, not by
     * value, so config_prefDialogWidth at 2131165470 appears ahead of dialog_min_width_major at
     * 2131165468.
     */
    public static final int abs__action_bar_default_height = 2131165454;
    public static final int abs__action_bar_icon_vertical_padding = 2131165455;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131165456;
    public static final int abs__action_bar_subtitle_text_size = 2131165457;
    public static final int abs__action_bar_subtitle_top_margin = 2131165458;
    public static final int abs__action_bar_title_text_size = 2131165459;
    public static final int abs__action_button_min_width = 2131165460;
    public static final int abs__config_prefDialogWidth = 2131165470;
    public static final int abs__dialog_min_width_major = 2131165468;
    public static final int abs__dialog_min_width_minor = 2131165469;
    public static final int abs__dropdownitem_icon_width = 2131165471;
    public static final int abs__dropdownitem_text_padding_left = 2131165472;
    public static final int abs__dropdownitem_text_padding_right = 2131165473;
    public static final int abs__search_view_preferred_width = 2131165474;
    public static final int abs__search_view_text_min_width = 2131165475;
    /**
     * The values here fall back to 2131165201, below the abs__ range just above, so a field's
     * place in the list says nothing about the number it holds.
     */
    public static final int activity_horizontal_margin = 2131165201;
    public static final int activity_vertical_margin = 2131165202;
    /**
     * The ats_cheliang_ and ats_main_ fields form one unbroken run from 2131165203 to 2131165215.
     * The atsmain_ fields that follow jump back to 2131165184 through 2131165186, the lowest
     * values in this class.
     */
    public static final int ats_cheliang_dis = 2131165203;
    public static final int ats_cheliang_dis_text = 2131165204;
    public static final int ats_cheliang_dis_x = 2131165205;
    public static final int ats_cheliang_dis_x_text = 2131165206;
    public static final int ats_cheliang_marginbot = 2131165207;
    public static final int ats_cheliang_middle = 2131165208;
    public static final int ats_main_img_maringlefr = 2131165209;
    public static final int ats_main_img_maringlefrl = 2131165210;
    public static final int ats_main_img_size = 2131165211;
    public static final int ats_main_img_sizel = 2131165212;
    public static final int ats_main_img_sizew = 2131165213;
    public static final int ats_main_text_size = 2131165214;
    public static final int ats_main_text_sizel = 2131165215;
    public static final int atsmain_logo_height = 2131165184;
    public static final int atsmain_logo_width = 2131165185;
    public static final int atsmain_title_height = 2131165186;
    /**
     * The authorize_ fields are split: the two minwidth fields and text_size hold 2131165451 to
     * 2131165453, while margin, margin_top and padding_left hold 2131165461 to 2131165463, between
     * values of the abs__ group.
     */
    public static final int authorize_input_minwidth = 2131165451;
    public static final int authorize_label_minwidth = 2131165452;
    public static final int authorize_margin = 2131165461;
    public static final int authorize_margin_top = 2131165462;
    public static final int authorize_padding_left = 2131165463;
    public static final int authorize_text_size = 2131165453;
    /**
     * baic_diatext_size at 2131165414 is far from the two baic_vehicledia_ values at 2131165403
     * and 2131165404, even though their names sort together.
     */
    public static final int baic_diatext_size = 2131165414;
    public static final int baic_vehicledia_height = 2131165403;
    public static final int baic_vehicledia_width = 2131165404;
    public static final int bluetooth_device_icon_height = 2131165216;
    public static final int bluetooth_device_item_height = 2131165217;
    public static final int bluetooth_device_text_size = 2131165218;
    public static final int bluetooth_link_right = 2131165219;
    public static final int bottom_buttons_text_size = 2131165220;
    public static final int bottom_to_top = 2131165415;
    public static final int btn_text_pading = 2131165477;
    public static final int buttons_padding = 2131165221;
    public static final int call_button_padding_left = 2131165222;
    public static final int call_button_padding_right = 2131165223;
    public static final int call_button_padding_vertical = 2131165224;
    public static final int camera_iamge_choose_wdith = 2131165225;
    public static final int camera_iamge_padding = 2131165226;
    public static final int checkbox_button_size = 2131165227;
    public static final int color_set_image_width = 2131165228;
    public static final int color_set_margin = 2131165229;
    public static final int color_size_height = 2131165230;
    public static final int colortext_maxwidth = 2131165231;
    public static final int comdtc_title_text_size = 2131165478;
    public static final int data_dtclist_text_height = 2131165232;
    public static final int datastream_bt_height = 2131165233;
    public static final int datastream_bt_width = 2131165234;
    public static final int datastream_btn_text_size = 2131165479;
    public static final int datastream_cb_height = 2131165235;
    public static final int datastream_cb_width = 2131165236;
    public static final int datastream_height = 2131165237;
    public static final int datastream_text_size = 2131165238;
    public static final int datastream_toomuch_button_width = 2131165239;
    public static final int datastream_tv_width = 2131165240;
    public static final int datastream_tv_width1 = 2131165241;
    public static final int datastream_tv_width2 = 2131165242;
    public static final int datastream_width = 2131165243;
    /**
     * The default_ indicator fields run from 2131165480 to 2131165492 in the same order as their
     * names, so here the listing order and the numeric order agree.
     */
    public static final int default_circle_indicator_radius = 2131165480;
    public static final int default_circle_indicator_stroke_width = 2131165481;
    public static final int default_line_indicator_gap_width = 2131165482;
    public static final int default_line_indicator_line_width = 2131165483;
    public static final int default_line_indicator_stroke_width = 2131165484;
    public static final int default_title_indicator_clip_padding = 2131165485;
    public static final int default_title_indicator_footer_indicator_height = 2131165486;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165487;
    public static final int default_title_indicator_footer_line_height = 2131165488;
    public static final int default_title_indicator_footer_padding = 2131165489;
    public static final int default_title_indicator_text_size = 2131165490;
    public static final int default_title_indicator_title_padding = 2131165491;
    public static final int default_title_indicator_top_padding = 2131165492;
    /**
     * A gap lies between dia_model_jt at 2131165244 and diagsis_bar_height at 2131165248. The
     * diagnostic_btn_ fields declared near the end of the class hold the three values in that gap.
     */
    public static final int dia_model_jt = 2131165244;
    public static final int diagsis_bar_height = 2131165248;
    public static final int diagsis_bar_item_width = 2131165249;
    public static final int diagsis_bar_margin_left = 2131165250;
    public static final int diagsis_bar_margin_right = 2131165251;
    public static final int diagsis_bar_text_size = 2131165252;
    public static final int diamodle_list_height = 2131165253;
    /**
     * The dip fields are sorted as text, not as numbers, so dip16 comes after dip128. Their values
     * still rise by one in that text order, from 2131165254 for dip1 to 2131165265 for dip760.
     * Nothing here turns a number such as 16 into its field, so callers must use the exact name.
     */
    public static final int dip1 = 2131165254;
    public static final int dip10 = 2131165255;
    public static final int dip100 = 2131165256;
    public static final int dip128 = 2131165257;
    public static final int dip16 = 2131165258;
    public static final int dip18 = 2131165259;
    public static final int dip20 = 2131165260;
    public static final int dip50 = 2131165261;
    public static final int dip650 = 2131165262;
    public static final int dip720 = 2131165263;
    public static final int dip750 = 2131165264;
    public static final int dip760 = 2131165265;
    public static final int dsstream_listview_height = 2131165266;
    public static final int dsstream_text_size = 2131165267;
    public static final int dtc_header_code_width = 2131165268;
    public static final int dtc_header_content_width = 2131165269;
    public static final int dtc_header_height = 2131165270;
    public static final int dtc_header_text_size = 2131165271;
    public static final int dtc_item_min_height = 2131165272;
    public static final int dtc_item_text_size = 2131165273;
    public static final int dtc_list_content_width = 2131165274;
    public static final int dtc_view_width = 2131165275;
    /**
     * edit_hiht_size holds 2131165276 and field_margin_right holds 2131165278; the value between
     * them, 2131165277, belongs to edit_size, which is declared in the last block.
     */
    public static final int edit_hiht_size = 2131165276;
    public static final int field_margin_right = 2131165278;
    public static final int field_textsize = 2131165279;
    public static final int find_password_size = 2131165416;
    public static final int freeze_danwei_width = 2131165280;
    public static final int freeze_name_width = 2131165281;
    public static final int fun_option_image_width = 2131165282;
    public static final int function_textview_text_size = 2131165417;
    public static final int grid_itemtext_size = 2131165418;
    /**
     * Between grid_menu_portrait_width at 2131165285 and gridview_item_padding at 2131165288 lie
     * the values of gridview_height_landscape and gridview_height_portrait, which are declared
     * further down.
     */
    public static final int grid_land_padding = 2131165283;
    public static final int grid_menu_landscape_width = 2131165284;
    public static final int grid_menu_portrait_width = 2131165285;
    public static final int gridview_item_padding = 2131165288;
    public static final int group_ds_minHeight = 2131165419;
    public static final int group_ds_text_size = 2131165420;
    public static final int group_wave_control_height = 2131165289;
    public static final int guide_bt_margin_bottom = 2131165495;
    public static final int guide_info_left = 2131165290;
    public static final int guide_point_margin_bottom = 2131165496;
    public static final int guide_search_left = 2131165291;
    public static final int guide_text_size = 2131165497;
    public static final int gvitem_to_top = 2131165421;
    public static final int header_right_size = 2131165292;
    public static final int height_row_weixin = 2131165294;
    public static final int height_top_bar = 2131165295;
    public static final int history_img_height = 2131165296;
    public static final int history_photo_name_textsize = 2131165297;
    /**
     * history_pic_size holds 2131165187, near the bottom of the range, while the history_ fields
     * around it hold 2131165296 to 2131165298.
     */
    public static final int history_pic_size = 2131165187;
    public static final int history_size = 2131165298;
    public static final int historydata_button_width = 2131165299;
    public static final int iamge_choose_marginleft = 2131165300;
    public static final int imagebutton_padding = 2131165303;
    public static final int imagebutton_width = 2131165304;
    public static final int img_arrow_marginleft = 2131165305;
    public static final int img_arrow_right = 2131165306;
    /**
     * img_arrow_size at 2131165448 sits numerically with print_button_size and share_button_size
     * at 2131165449 and 2131165450, not with the other img_arrow_ fields at 2131165305 and
     * 2131165306.
     */
    public static final int img_arrow_size = 2131165448;
    public static final int itemBorderWidth = 2131165307;
    public static final int itemSize = 2131165308;
    /**
     * The login_ values run from 2131165310 to 2131165321 with two exceptions:
     * login_logo_margin_top holds 2131165188 and login_edittext_width holds 2131165422.
     */
    public static final int login_bottom_margin_top = 2131165310;
    public static final int login_btn_height = 2131165311;
    public static final int login_btn_wdith = 2131165312;
    public static final int login_button_padbuttom = 2131165313;
    public static final int login_edit_height = 2131165314;
    public static final int login_edit_height_padding = 2131165315;
    public static final int login_edit_layout_margintop = 2131165316;
    public static final int login_edit_padtop = 2131165317;
    public static final int login_edit_width = 2131165318;
    public static final int login_edit_width_all = 2131165319;
    public static final int login_edittext_width = 2131165422;
    public static final int login_image_size = 2131165320;
    public static final int login_logo_margin_top = 2131165188;
    public static final int login_text_size = 2131165321;
    public static final int logo_maring_top = 2131165322;
    public static final int logo_text_maring_top = 2131165323;
    public static final int main_to_top = 2131165423;
    public static final int mainset_bt_area_height = 2131165324;
    public static final int mainset_bt_btn_size = 2131165325;
    public static final int mainset_bt_search_btn_area_height = 2131165326;
    public static final int mainset_bt_text_size = 2131165327;
    public static final int margin_chat_activity = 2131165328;
    public static final int marging_above_image = 2131165329;
    public static final int marging_padding = 2131165330;
    public static final int marging_top_blow = 2131165331;
    /**
     * The menutop_ fields alternate between a base field and a _land field at consecutive values,
     * 2131165332 through 2131165337, so here each landscape value is its base value plus one. The
     * sliding_item_ group below follows the same pattern.
     */
    public static final int menutop_image_height = 2131165332;
    public static final int menutop_image_height_land = 2131165333;
    public static final int menutop_image_size = 2131165334;
    public static final int menutop_image_size_land = 2131165335;
    public static final int menutop_title_size = 2131165336;
    public static final int menutop_title_size_land = 2131165337;
    /**
     * The two ms_popup_ values, 2131165501 and 2131165502, belong to the same range as the ms_
     * fields in the last block, which hold 2131165498 to 2131165500 and 2131165503.
     */
    public static final int ms_popup_padding_left = 2131165501;
    public static final int ms_popup_padding_top = 2131165502;
    public static final int new_datastream_team_textsize = 2131165338;
    public static final int new_datastream_textsize = 2131165339;
    public static final int padding_search_bar = 2131165340;
    public static final int password_edit_height = 2131165341;
    /**
     * The pay_btn_ and pay_button_ fields hold 2131165405 to 2131165407, while the two pay_tvsize
     * fields jump to 2131165425 and 2131165426.
     */
    public static final int pay_btn_padding_left = 2131165405;
    public static final int pay_btn_padding_top = 2131165406;
    public static final int pay_button_tvsize = 2131165407;
    public static final int pay_tvsize = 2131165425;
    public static final int pay_tvsize1 = 2131165426;
    public static final int print_button_size = 2131165449;
    /**
     * register_btn_ and register_image_height hold 2131165342 to 2131165344; the remaining
     * register_ fields hold 2131165429 to 2131165433.
     */
    public static final int register_btn_height = 2131165342;
    public static final int register_btn_width = 2131165343;
    public static final int register_button_height = 2131165429;
    public static final int register_button_tvsize = 2131165430;
    public static final int register_edit_height = 2131165431;
    public static final int register_image_height = 2131165344;
    public static final int register_ll_height = 2131165432;
    public static final int register_text_size = 2131165433;
    public static final int reset_password_height = 2131165434;
    public static final int reset_text_size = 2131165435;
    public static final int reset_text_width = 2131165436;
    public static final int setlight_auto_height = 2131165345;
    public static final int setlight_auto_width = 2131165346;
    public static final int share_button_size = 2131165450;
    public static final int show_data_stream_margin_right = 2131165347;
    public static final int show_vdi_text_size = 2131165350;
    public static final int showdatastream_chart = 2131165351;
    public static final int showdatastream_compare_value_landscape = 2131165352;
    public static final int showdatastream_compare_value_portrait = 2131165353;
    public static final int showdatastream_unit = 2131165354;
    public static final int showdatastream_value = 2131165355;
    public static final int sidebar_text_size = 2131165356;
    public static final int size_avatar = 2131165357;
    public static final int sliding_item_height = 2131165358;
    public static final int sliding_item_height_land = 2131165359;
    public static final int sliding_item_imagesize = 2131165360;
    public static final int sliding_item_imagesize_land = 2131165361;
    public static final int sliding_item_textsize = 2131165362;
    public static final int sliding_item_textsize_land = 2131165363;
    /**
     * Base and landscape values here do not follow each other: spl_logo1_height is 2131165189 but
     * spl_logo1_height_land is 2131165364. Each landscape identifier must therefore be read from
     * its own field.
     */
    public static final int spl_logo1_height = 2131165189;
    public static final int spl_logo1_height_land = 2131165364;
    public static final int spl_logo1_margin_top = 2131165190;
    public static final int spl_logo1_margin_top_land = 2131165365;
    public static final int spl_logo1_width = 2131165191;
    public static final int spl_logo1_width_land = 2131165366;
    public static final int spl_logo2_height = 2131165367;
    public static final int spl_logo2_height_land = 2131165368;
    public static final int spl_logo2_margin_bottom = 2131165369;
    public static final int spl_logo2_margin_bottom_land = 2131165370;
    public static final int spl_logo2_width = 2131165371;
    public static final int spl_logo2_width_land = 2131165372;
    /**
     * The splash_logo2_ fields hold 2131165464 to 2131165466 and are separate from the spl_logo2_
     * fields above, which hold 2131165367 to 2131165372.
     */
    public static final int splash_logo2_height = 2131165464;
    public static final int splash_logo2_margin_bottom = 2131165465;
    public static final int splash_logo2_width = 2131165466;
    public static final int splash_logo_height = 2131165192;
    public static final int splash_logo_height_land = 2131165373;
    public static final int splash_logo_margin_top = 2131165193;
    public static final int splash_logo_width = 2131165194;
    public static final int splash_logo_width_land = 2131165374;
    /**
     * splash_logo_width_land at 2131165374 and splash_logo_width_landscape at 2131165375 are
     * distinct fields with distinct values.
     */
    public static final int splash_logo_width_landscape = 2131165375;
    public static final int splash_text_size = 2131165195;
    public static final int splash_version_size = 2131165196;
    public static final int sysname_text_size = 2131165376;
    public static final int systime_text_size = 2131165377;
    public static final int taker_text_width = 2131165437;
    public static final int taker_text_width1 = 2131165438;
    public static final int text3_maringleft = 2131165378;
    public static final int text4_maringleft = 2131165379;
    public static final int text4_maringleft_landscape = 2131165380;
    public static final int text_line_spacing = 2131165467;
    public static final int text_margin_image = 2131165381;
    /**
     * text_size holds 2131165505, the highest value in this class.
     */
    public static final int text_size = 2131165505;
    public static final int text_text_margin_top = 2131165439;
    public static final int texttotext_view_width = 2131165382;
    public static final int toomuch_datastream_size = 2131165383;
    public static final int toomuch_datastream_width = 2131165384;
    public static final int upgrade_vehicle_all_btn_height = 2131165385;
    public static final int upgrade_vehicle_item_caption_size = 2131165386;
    public static final int upgrade_vehicle_item_caption_size1 = 2131165447;
    public static final int upgrade_vehicle_item_min_height = 2131165387;
    /**
     * The ureapump_ fields form one run from 2131165440 to 2131165445, and user_login_size
     * continues it at 2131165446.
     */
    public static final int ureapump_atsmain_small_textsize = 2131165440;
    public static final int ureapump_atsmain_textsize = 2131165441;
    public static final int ureapump_bt_height = 2131165442;
    public static final int ureapump_bt_text_size = 2131165443;
    public static final int ureapump_bt_width = 2131165444;
    public static final int ureapump_text_size = 2131165445;
    public static final int user_login_size = 2131165446;
    public static final int vehic_text_size = 2131165388;
    public static final int vehicle_bt_height = 2131165389;
    public static final int vehicle_bt_width = 2131165390;
    public static final int vehicle_image_width = 2131165391;
    public static final int vehicle_img_height = 2131165392;
    public static final int vehicle_img_wdith = 2131165393;
    public static final int vehicle_info_width = 2131165394;
    public static final int vehicledit_fr_text_width = 2131165396;
    public static final int vehiclenew_bt_height = 2131165397;
    public static final int vehiclenew_text_width = 2131165398;
    public static final int web_button_size = 2131165399;
    public static final int word_all_width = 2131165400;
    public static final int word_all_width_item = 2131165401;
    public static final int word_text_size = 2131165402;

    /**
     * These fields put the modifiers in the order static public final, which Java treats exactly
     * like public static final, so they are the same kind of compile-time constant.
     * InstrumentView_text_size and InstrumentView_width hold 2131165408 and 2131165409, just below
     * PickerView_height at 2131165410.
     */
    static public final int InstrumentView_text_size = 2131165408;
    static public final int InstrumentView_width = 2131165409;

    /**
     * This block holds values that the alphabetical list above skips, for example 2131165245 to
     * 2131165247, between dia_model_jt and diagsis_bar_height. Both blocks must be read together
     * to see which values are in use.
     */
    static public final int diagnostic_btn_padding_left = 2131165245;
    static public final int diagnostic_btn_padding_top = 2131165246;
    static public final int diagnostic_btn_text_size = 2131165247;
    static public final int edit_size = 2131165277;
    static public final int global_screenshot_bg_padding = 2131165493;
    static public final int gridview_height_landscape = 2131165286;
    static public final int gridview_height_portrait = 2131165287;
    /**
     * gudie_point_width at 2131165494 falls between global_screenshot_bg_padding at 2131165493 and
     * guide_bt_margin_bottom at 2131165495.
     */
    static public final int gudie_point_width = 2131165494;
    static public final int header_title_size = 2131165293;
    static public final int image_thumbnail_size = 2131165301;
    static public final int image_thumbnail_spacing = 2131165302;
    static public final int layout_header_height = 2131165309;
    static public final int ms_item_height = 2131165498;
    static public final int ms_padding_left = 2131165499;
    static public final int ms_padding_top = 2131165500;
    static public final int ms_text_size = 2131165503;
    /**
     * nox_wave_size at 2131165424 fills the gap between main_to_top at 2131165423 and pay_tvsize
     * at 2131165425.
     */
    static public final int nox_wave_size = 2131165424;
    /**
     * The pick_ font size pair, 2131165427 and 2131165428, falls between pay_tvsize1 at 2131165426
     * and register_button_height at 2131165429.
     */
    static public final int pick_max_font_size = 2131165427;
    static public final int pick_min_font_size = 2131165428;
    static public final int scale_text_size = 2131165504;
    /**
     * The show_list_ label sizes, 2131165348 and 2131165349, fall between
     * show_data_stream_margin_right at 2131165347 and show_vdi_text_size at 2131165350.
     */
    static public final int show_list_big_label_size = 2131165348;
    static public final int show_list_small_label_size = 2131165349;
    /**
     * vehicle_width at 2131165395 falls between vehicle_info_width at 2131165394 and
     * vehicledit_fr_text_width at 2131165396.
     */
    static public final int vehicle_width = 2131165395;
}
