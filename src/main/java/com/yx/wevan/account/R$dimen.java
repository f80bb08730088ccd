/*
 * Maps readable names for layout measurements to fixed int identifiers, grouped loosely by screen
 * area: main page, login, splash, data stream, indicators and others. Nothing here computes
 * anything or holds changing state. Each field is a public static final int set from a literal, so
 * any class can read it directly without an instance. The values are identifiers rather than
 * measurements: dip720 holds 2131165263, not 720. Renaming or renumbering a field changes what
 * every reader gets.
 */
package com.yx.wevan.account;

/**
 * Declared final and has only static members, so it acts as a namespace. Java treats each field as
 * a constant expression, so a class that reads one copies the number into itself when it is built.
 * Editing a value here reaches that class only after it is rebuilt too.
 */
public final class R$dimen {
	// dimensions of auto_ats 
	public static final int atsmain_logo_height = 2131165184;	
	public static final int atsmain_logo_width  = 2131165185;	
	public static final int atsmain_title_height = 2131165186;	
	/**
	 * In this run the numbers follow the alphabetical order of the names, not the order of
	 * declaration. ats_cheliang_dis is 2131165203, dis_text 2131165204, dis_x 2131165205,
	 * dis_x_text 2131165206, marginbot 2131165207 and middle 2131165208. That is why middle,
	 * listed first, has the highest value.
	 */
	public static final int ats_cheliang_middle = 2131165208;
	public static final int ats_cheliang_marginbot = 2131165207;
	public static final int ats_cheliang_dis_x = 2131165205;
	public static final int ats_cheliang_dis_x_text = 2131165206;
	public static final int ats_cheliang_dis = 2131165203;
	public static final int ats_cheliang_dis_text = 2131165204;	
	public static final int ats_main_text_size = 2131165214;
	public static final int ats_main_text_sizel  = 2131165215;
	/**
	 * The image fields show the same pattern: maringlefr 2131165209 comes before maringlefrl
	 * 2131165210, then size, sizel and sizew take 2131165211 to 2131165213. A trailing letter in a
	 * name says nothing about the value, so read each number as given.
	 */
	public static final int ats_main_img_sizew  = 2131165213;
	public static final int ats_main_img_size = 2131165211;
	public static final int ats_main_img_sizel = 2131165212;
	public static final int ats_main_img_maringlefrl = 2131165210;
	public static final int ats_main_img_maringlefr = 2131165209;
	
	/**
	 * These entries jump to the upper end of the range, from 2131165446 upward, so neighbouring
	 * lines in this file can be far apart in value. A field's position in the class has no effect
	 * on any value.
	 */
	public static final int user_login_size = 2131165446;
	public static final int img_arrow_size = 2131165448;			//图像箭头尺寸
	public static final int share_button_size = 2131165450;			//小按钮尺寸
	public static final int print_button_size = 2131165449;			//打印按钮尺寸
	public static final int web_button_size = 2131165399;
	
	public static final int text_line_spacing = 2131165467;				//文本行缝	
	public static final int abs__config_prefDialogWidth = 2131165470;
	public static final int authorize_margin_top = 2131165462;					//上边边缘
	public static final int abs__dialog_min_width_major = 2131165468;		//dialog最小宽度
	public static final int abs__dialog_min_width_minor = 2131165469;		//dialog最小宽度
	
	/**
	 * Each about_ field has a _landscape partner whose number is one higher: 2131165199 and
	 * 2131165200, and 2131165197 and 2131165198. The adjacency follows the alphabetical sort of
	 * the names, so code should name the partner field rather than add 1 to the portrait value.
	 */
	public static final int about_marginleft = 2131165199;						//关于 版本说明 左边距离
	public static final int about_marginleft_landscape = 2131165200;						//关于 版本说明 左边距离
	public static final int about_bootom_margintop = 2131165197;				//关于 版本说明 
	public static final int about_bootom_margintop_landscape = 2131165198;	
	
	
	public static final int field_textsize = 2131165279;							//字段字符大小
	public static final int field_margin_right = 2131165278;						//字段到右边界距离 
	public static final int checkbox_button_size = 2131165227;
	public static final int text_size = 2131165505;
	public static final int scale_text_size = 2131165504;
	public static final int text_text_margin_top = 2131165439;
	public static final int gridview_item_padding = 2131165288;
	public static final int guide_text_size = 2131165497;						//guide 文字 size
	public static final int guide_bt_margin_bottom = 2131165495;						//guide 按钮margin_bottom 
	public static final int guide_point_margin_bottom = 2131165496;
	public static final int gudie_point_width = 2131165494;
	

	public static final int global_screenshot_bg_padding = 2131165493;
	
	
	/**
	 * The pager indicator defaults are split across two classes. Line width, gap, stroke and
	 * radius are here, while fade timing, line position, footer style and orientation are among
	 * the integer identifiers in R$integer.
	 */
	public static final int default_line_indicator_line_width = 2131165483;
	public static final int default_line_indicator_gap_width  = 2131165482;
	public static final int default_line_indicator_stroke_width  = 2131165484;		
	public static final int default_circle_indicator_radius		 = 2131165480	;	//pager导航指示条半径




	/**
	 * Login screen entries. login_edit_width (2131165318), login_edit_width_all (2131165319) and
	 * login_edittext_width (2131165422, further down) are three separate identifiers despite their
	 * similar names.
	 */
	public static final int login_logo_margin_top = 2131165188;				//登录界面logo
	public static final int register_image_height = 2131165344;
	public static final int login_image_size				=2131165320;			//登录时候图标尺寸
	public static final int login_btn_height  				= 2131165311;			//登录按钮高度
	public static final int login_btn_wdith 				= 2131165312;			//登录按钮宽带
	public static final int login_bottom_margin_top		  	= 2131165310;	//底部固定区域
	public static final int login_text_size 				= 2131165321;
	public static final int login_edit_layout_margintop	  	= 2131165316;	//登录编辑文字
	public static final int login_edit_height			= 2131165314;
	public static final int login_edit_width_all			= 2131165319;
	public static final int login_edit_width				= 2131165318;
	public static final int logo_text_maring_top			= 2131165323;
	public static final int logo_maring_top					= 2131165322;		//logo距离顶部
	public static final int register_ll_height				= 2131165432;			// 注册界面高度
	public static final int register_text_size				= 2131165433;			// 注册界面文字尺寸
	public static final int register_btn_height				= 2131165342;			// 注册按钮大小
	public static final int register_btn_width				= 2131165343;			// 注册按钮大小
	
	
	public static final int layout_header_height			= 2131165309;
	public static final int header_right_size				= 2131165292;
	public static final int header_title_size				= 2131165293;
	public static final int grid_land_padding				= 2131165283;		// 控件之间缝隙	
	public static final int img_arrow_right					= 2131165306; 			// 右边箭头到右边界距离	
	public static final int bottom_buttons_text_size		= 2131165220;	// 底部按钮文字描述
	public static final int buttons_padding					= 2131165221;	// 按钮padding
	
	public static final int call_button_padding_left		= 2131165222;
	public static final int call_button_padding_right		= 2131165223;
	public static final int call_button_padding_vertical	= 2131165224;
	/**
	 * text3_maringleft (2131165378), text4_maringleft (2131165379) and its _landscape partner
	 * (2131165380) are consecutive. The digit belongs only to the name and does not relate to the
	 * stored number.
	 */
	public static final int text4_maringleft				= 2131165379;				//4文字到左边距离
	public static final int text4_maringleft_landscape		= 2131165380;				//4文字到左边距离
	public static final int text_margin_image		= 2131165381;
	public static final int img_arrow_marginleft				= 2131165305;
	public static final int text3_maringleft				= 2131165378;				//3文字到左边距离
	
	public static final int sysname_text_size				= 2131165376;
	public static final int systime_text_size				= 2131165377;
	public static final int comdtc_title_text_size			= 2131165478;
	public static final int marging_top_blow				= 2131165331;
	
	public static final int marging_above_image				= 2131165329;
	public static final int grid_itemtext_size				= 2131165418;
	
	
	public static final int fun_option_image_width			= 2131165282;
	
	
	public static final int menutop_title_size			= 2131165336;
	public static final int menutop_image_size			= 2131165334;
	public static final int menutop_image_height			= 2131165332;

	/**
	 * Landscape variants here use the _land suffix, and each sits one above its portrait twin; for
	 * example, the title size goes from 2131165336 to 2131165337. This matches the adjacency in
	 * the about_ group.
	 */
	public static final int menutop_title_size_land			= 2131165337;
	public static final int menutop_image_size_land			= 2131165335;
	public static final int menutop_image_height_land			= 2131165333;
	
	
	public static final int splash_logo_height			= 2131165192;
	public static final int splash_logo_width			= 2131165194;
	public static final int spl_logo1_height			= 2131165189;
	public static final int spl_logo1_width				= 2131165191;

	public static final int splash_logo_margin_top		= 2131165193;
	public static final int spl_logo1_margin_top		= 2131165190;

	public static final int spl_logo2_width	= 2131165371;
	public static final int spl_logo2_height	= 2131165367;

	public static final int spl_logo2_margin_bottom	= 2131165369;


	/**
	 * This class uses both _land and _landscape suffixes. splash_logo_width_land (2131165374) and
	 * splash_logo_width_landscape (2131165375) are two different identifiers, and neither is an
	 * alias of the other.
	 */
	public static final int splash_logo_height_land			= 2131165373;
	public static final int spl_logo1_height_land			= 2131165364;

	public static final int splash_logo_width_land				= 2131165374;
	public static final int splash_logo_width_landscape				= 2131165375;
	public static final int spl_logo1_width_land				= 2131165366;

	public static final int spl_logo1_margin_top_land		= 2131165365;

	public static final int spl_logo2_width_land	= 2131165372;
	public static final int spl_logo2_height_land	= 2131165368;

	public static final int spl_logo2_margin_bottom_land	= 2131165370;

	/**
	 * Sliding item entries come in portrait and _land pairs numbered 2131165358 to 2131165363,
	 * with the portrait entry first in every pair.
	 */
	public static final int sliding_item_height	= 2131165358;
	public static final int sliding_item_height_land	= 2131165359;
	public static final int sliding_item_imagesize	= 2131165360;
	public static final int sliding_item_imagesize_land	= 2131165361;
	public static final int sliding_item_textsize	= 2131165362;
	public static final int sliding_item_textsize_land	= 2131165363;
	
	public static final int splash_text_size	= 2131165195;
	public static final int splash_version_size	= 2131165196;

	public static final int height_top_bar	= 2131165295;
	
	public static final int padding_search_bar	= 2131165340;
	public static final int history_size	= 2131165298;
	public static final int image_thumbnail_size = 2131165301;
	public static final int image_thumbnail_spacing	= 2131165302;
	public static final int margin_chat_activity    = 2131165328;
	public static final int size_avatar = 2131165357;
	public static final int show_list_big_label_size	= 2131165348;
	public static final int show_list_small_label_size	= 2131165349;
	
	public static final int sidebar_text_size	= 2131165356;
	
	public static final int vehicle_img_wdith	= 2131165393;
	public static final int vehicle_img_height	= 2131165392;

	public static final int password_edit_height	= 2131165341;
	public static final int login_edit_padtop	= 2131165317;
	public static final int login_edit_height_padding	= 2131165315;
	public static final int login_button_padbuttom	= 2131165313;

	public static final int history_photo_name_textsize	= 2131165297;
	public static final int history_img_height	= 2131165296;
	
	public static final int mainset_bt_text_size	= 2131165327;
	public static final int mainset_bt_area_height	= 2131165324;
	public static final int mainset_bt_btn_size	= 2131165325;
	public static final int mainset_bt_search_btn_area_height	= 2131165326;

	public static final int setlight_auto_height	= 2131165345;
	public static final int setlight_auto_width	= 2131165346;
	
	
	
	
	public static final int iamge_choose_marginleft	= 2131165300;

	public static final int imagebutton_padding	= 2131165303;
	public static final int imagebutton_width	= 2131165304;
	public static final int register_edit_height	= 2131165431;
	public static final int camera_iamge_choose_wdith	= 2131165225;
	public static final int camera_iamge_padding	= 2131165226;
	
	public static final int diagnostic_btn_text_size	= 2131165247;
	
	public static final int diagnostic_btn_padding_left	= 2131165245;
	public static final int diagnostic_btn_padding_top	= 2131165246;

	public static final int diagsis_bar_height	= 2131165248;
	public static final int diagsis_bar_margin_left	= 2131165250;
	public static final int diagsis_bar_item_width	= 2131165249;
	public static final int diagsis_bar_margin_right	= 2131165251;
	public static final int diagsis_bar_text_size	= 2131165252;

	/**
	 * edit_hiht_size (2131165276) is one below edit_size (2131165277), again following the
	 * alphabetical order of the names rather than the listing order.
	 */
	public static final int edit_size	= 2131165277;
	public static final int edit_hiht_size	= 2131165276;

	
	public static final int color_size_height	= 2131165230;
	public static final int colortext_maxwidth	= 2131165231;
	public static final int color_set_image_width	= 2131165228;
	public static final int color_set_margin	= 2131165229;
	
	
	public static final int gridview_height_portrait	= 2131165287;
	public static final int gridview_height_landscape	= 2131165286;

	public static final int dtc_view_width	= 2131165275;
	public static final int new_datastream_team_textsize	= 2131165338;
	public static final int new_datastream_textsize	= 2131165339;

	/**
	 * The showdatastream fields run from 2131165351 to 2131165355 in name order: chart,
	 * compare_value_landscape, compare_value_portrait, unit, value.
	 */
	public static final int showdatastream_chart	= 2131165351;
	public static final int showdatastream_unit	= 2131165354;
	public static final int showdatastream_value	= 2131165355;
	public static final int showdatastream_compare_value_landscape	= 2131165352;
	public static final int showdatastream_compare_value_portrait	= 2131165353;

	public static final int show_data_stream_margin_right	= 2131165347;
	
	public static final int taker_text_width	= 2131165437;
	public static final int taker_text_width1	= 2131165438;

	public static final int freeze_name_width	= 2131165281;
	public static final int freeze_danwei_width	= 2131165280;
	
	public static final int dia_model_jt	= 2131165244;
	public static final int data_dtclist_text_height	= 2131165232;
	public static final int diamodle_list_height	= 2131165253;
	public static final int datastream_width	= 2131165243;
	public static final int datastream_height	= 2131165237;
	public static final int datastream_tv_width	= 2131165240;
	public static final int datastream_tv_width1	= 2131165241;
	public static final int datastream_tv_width2	= 2131165242;

	public static final int datastream_cb_height	= 2131165235;
	public static final int datastream_cb_width	= 2131165236;
	public static final int datastream_text_size	= 2131165238;
	public static final int dtc_header_code_width	= 2131165268;
	public static final int dtc_header_content_width	= 2131165269;
	public static final int dtc_list_content_width	= 2131165274;
	public static final int dtc_header_height	= 2131165270;
	public static final int dtc_header_text_size	= 2131165271; 	
	public static final int dtc_item_text_size= 2131165273;
	public static final int dtc_item_min_height= 2131165272;
	
	public static final int word_all_width	= 2131165400;
	public static final int word_all_width_item	= 2131165401;
	public static final int word_text_size	= 2131165402; 		
	
	public static final int historydata_button_width			= 2131165299;
	public static final int datastream_toomuch_button_width			= 2131165239;
	public static final int dsstream_listview_height			= 2131165266;
	public static final int dsstream_text_size			= 2131165267;
	
	
	
	public static final int show_vdi_text_size	= 2131165350 ;
	public static final int vehic_text_size	= 2131165388 ;
	
	public static final int toomuch_datastream_size	= 2131165383 ; 
	public static final int toomuch_datastream_width= 2131165384 ; 	
	
	
	public static final int guide_info_left = 2131165290;
	public static final int guide_search_left = 2131165291;
	
	public static final int height_row_weixin = 2131165294;
	
	public static final int vehicle_bt_height = 2131165389;
	public static final int vehicle_bt_width = 2131165390;
	public static final int baic_vehicledia_width = 2131165404;	
	
	public static final int baic_vehicledia_height = 2131165403;
	public static final int vehicle_info_width= 2131165394;	
	
	public static final int vehiclenew_bt_height = 2131165397;
	public static final int vehiclenew_text_width = 2131165398;	
	
	public static final int bluetooth_device_text_size = 2131165218;
	public static final int bluetooth_device_icon_height = 2131165216;
	public static final int bluetooth_device_item_height = 2131165217;	
	public static final int bluetooth_link_right = 2131165219;	

	public static final int vehicledit_fr_text_width = 2131165396;	
	
	public static final int register_button_height = 2131165429;	
	public static final int register_button_tvsize = 2131165430;	
	public static final int pay_button_tvsize = 2131165407;	
	/**
	 * pick_max_font_size (2131165427) and pick_min_font_size (2131165428) are separate
	 * identifiers. Nothing in this class relates the two or checks that one is larger than the
	 * other.
	 */
	public static final int pick_max_font_size = 2131165427;	
	public static final int pick_min_font_size = 2131165428;	
	public static final int pay_tvsize = 2131165425;	
	public static final int pay_tvsize1 = 2131165426;	
	
	public static final int pay_btn_padding_left = 2131165405;	
	public static final int pay_btn_padding_top = 2131165406;	
	
	public static final int baic_diatext_size = 2131165414;	
	public static final int nox_wave_size = 2131165424;	

	/**
	 * The numbers rise with the names sorted as text, not as numbers. dip1, dip10, dip100, dip128
	 * and dip16 take 2131165254 through 2131165258, and dip760 ends the run at 2131165265.
	 */
	public static final int dip720= 2131165263;
	public static final int dip1= 2131165254;
	public static final int dip10= 2131165255;
	public static final int dip16= 2131165258;
	public static final int dip18= 2131165259;
	public static final int dip20= 2131165260;
	public static final int dip50= 2131165261;
	public static final int dip100= 2131165256;
	public static final int dip128= 2131165257;
	public static final int dip650= 2131165262;
	public static final int dip750= 2131165264;
	public static final int dip760= 2131165265;
	
	public static final int bottom_to_top= 2131165415;
	public static final int main_to_top= 2131165423;
	public static final int gvitem_to_top= 2131165421;
	
	/**
	 * itemSize (2131165308) and itemBorderWidth (2131165307) use mixed case. Java names are
	 * case-sensitive, so readers must use exactly this spelling.
	 */
	public static final int itemSize= 2131165308;
	
	public static final int itemBorderWidth= 2131165307;
	
	
	public static final int grid_menu_landscape_width= 2131165284;
	
	public static final int grid_menu_portrait_width= 2131165285;
	
	/**
	 * The abs__ fields occupy 2131165454 to 2131165460 here and 2131165468 to 2131165475 for the
	 * dialog, dropdown and search entries. This class treats them like every other field.
	 */
	public static final int abs__action_bar_default_height= 2131165454;
	
	public static final int abs__action_bar_icon_vertical_padding= 2131165455;
	
	public static final int abs__action_bar_title_text_size= 2131165459;
	
	public static final int abs__action_bar_subtitle_text_size= 2131165457;
	
	public static final int abs__action_bar_subtitle_top_margin= 2131165458;
	
	public static final int abs__action_bar_subtitle_bottom_margin= 2131165456;
	
	public static final int abs__action_button_min_width= 2131165460;
	
	public static final int abs__dropdownitem_icon_width= 2131165471;
	
	public static final int abs__dropdownitem_text_padding_left= 2131165472;
	
	public static final int abs__dropdownitem_text_padding_right= 2131165473;
			
	public static final int abs__search_view_preferred_width= 2131165474;
			
	public static final int abs__search_view_text_min_width= 2131165475;
			
	public static final int authorize_input_minwidth= 2131165451;
			
	public static final int authorize_label_minwidth= 2131165452;
			
	public static final int authorize_text_size= 2131165453;
			
	public static final int authorize_margin= 2131165461;
	
	public static final int authorize_padding_left= 2131165463;
	
	public static final int splash_logo2_height= 2131165464;
	
	public static final int splash_logo2_width= 2131165466;
	
	public static final int splash_logo2_margin_bottom= 2131165465;
	
	public static final int datastream_btn_text_size= 2131165479;
	
	public static final int upgrade_vehicle_item_caption_size1= 2131165447;
	
	public static final int group_ds_text_size= 2131165420;
	public static final int group_ds_minHeight= 2131165419;
	
	public static final int ms_item_height= 2131165498;
	
	public static final int ms_padding_left= 2131165499;
	public static final int ms_padding_top= 2131165500;
	public static final int ms_popup_padding_top= 2131165502;
	public static final int ms_popup_padding_left= 2131165501;
	
	public static final int ms_text_size= 2131165503;
	
	/**
	 * The capitalised view-size fields are numbered 2131165408 to 2131165413.
	 */
	public static final int InstrumentView_text_size = 2131165408;
	public static final int InstrumentView_width = 2131165409;
	public static final int PickerView_height = 2131165410;
	public static final int PickerView_width = 2131165411;
	public static final int TemperatureView_height = 2131165412;
	public static final int TemperatureView_width = 2131165413;
	
	/**
	 * activity_horizontal_margin (2131165201) and activity_vertical_margin (2131165202) are
	 * adjacent. activity_main_land_view_height, listed between them, is 2131165476, far outside
	 * that pair.
	 */
	public static final int activity_horizontal_margin = 2131165201;
	public static final int activity_main_land_view_height = 2131165476;
	public static final int activity_vertical_margin = 2131165202;
	
	public static final int btn_text_pading = 2131165477;
	
	public static final int datastream_bt_height = 2131165233;
	public static final int datastream_bt_width = 2131165234;
	
	/**
	 * These complete the default_ indicator set begun with default_line_indicator_line_width.
	 * Together the default_ entries fill 2131165480 to 2131165492 with no gaps.
	 */
	public static final int default_circle_indicator_stroke_width = 2131165481;
	public static final int default_title_indicator_clip_padding = 2131165485;
	public static final int default_title_indicator_footer_indicator_height = 2131165486;
	public static final int default_title_indicator_footer_indicator_underline_padding = 2131165487;
	public static final int default_title_indicator_footer_line_height = 2131165488;
	public static final int default_title_indicator_footer_padding = 2131165489;
	public static final int default_title_indicator_text_size = 2131165490;
	public static final int default_title_indicator_title_padding = 2131165491;
	public static final int default_title_indicator_top_padding = 2131165492;
	
	public static final int find_password_size = 2131165416;
	public static final int function_textview_text_size = 2131165417;
	public static final int group_wave_control_height = 2131165289;
	public static final int history_pic_size = 2131165187;
	public static final int login_edittext_width = 2131165422;
	
	public static final int reset_password_height = 2131165434;
	public static final int reset_text_size = 2131165435;
	public static final int reset_text_width = 2131165436;
	
	public static final int texttotext_view_width = 2131165382;
	
	public static final int upgrade_vehicle_all_btn_height = 2131165385;
	public static final int upgrade_vehicle_item_caption_size = 2131165386;
	public static final int upgrade_vehicle_item_min_height = 2131165387;
	
	public static final int ureapump_atsmain_small_textsize = 2131165440;
	public static final int ureapump_atsmain_textsize = 2131165441;
	public static final int ureapump_bt_height = 2131165442;
	public static final int ureapump_bt_text_size = 2131165443;
	public static final int ureapump_bt_width = 2131165444;
	public static final int ureapump_text_size = 2131165445;
	
	/**
	 * The class ends here, but the highest number is text_size at 2131165505, declared much
	 * earlier, so the last field is not the largest value.
	 */
	public static final int vehicle_image_width = 2131165391;
	public static final int vehicle_width = 2131165395;

}
