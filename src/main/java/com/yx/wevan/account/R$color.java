/*
 * Gives each color resource an integer identifier as a static constant; callers hand these to
 * Android resource lookups, which return the color defined for the current configuration. Nothing
 * here is computed at runtime. Because the fields are compile-time constants, any code that uses
 * them keeps its own copy of the number until it is recompiled.
 */
package com.yx.wevan.account;

public final class R$color {
    /**
     * BLACK and black are separate fields with different values, 2131558400 and 2131558415,
     * because Java names are case-sensitive, so using one in place of the other selects a
     * different resource.
     */
    public static final int BLACK = 2131558400;
    public static final int Color_Common_Green_FF73BF00 = 2131558401;
    public static final int Color_Common_White_FFE0E0E0 = 2131558402;
    public static final int Color_Common_White_FFEEEEEE = 2131558403;
    public static final int Color_jbt_com = 2131558404;
    public static final int abs__background_holo_dark = 2131558405;
    public static final int abs__background_holo_light = 2131558406;
    public static final int abs__bright_foreground_disabled_holo_dark = 2131558407;
    public static final int abs__bright_foreground_disabled_holo_light = 2131558408;
    public static final int abs__bright_foreground_holo_dark = 2131558409;
    public static final int abs__bright_foreground_holo_light = 2131558410;
    /**
     * The four abs__primary_text_ entries hold 2131558513 to 2131558516, above window_bg at
     * 2131558512, where the alphabetical run ends, so name order and value order part here.
     */
    public static final int abs__primary_text_disable_only_holo_dark = 2131558513;
    public static final int abs__primary_text_disable_only_holo_light = 2131558514;
    public static final int abs__primary_text_holo_dark = 2131558515;
    public static final int abs__primary_text_holo_light = 2131558516;
    public static final int baic_button_textcolor = 2131558411;
    public static final int baic_dia_bgcolor1 = 2131558412;
    public static final int baic_dia_bgcolor2 = 2131558413;
    public static final int baic_login_bg = 2131558414;
    public static final int black = 2131558415;
    public static final int black_deep = 2131558416;
    public static final int blue = 2131558417;
    public static final int bluecolor = 2131558418;
    public static final int bluetooth_password_guide = 2131558419;
    public static final int border_color = 2131558420;
    public static final int bottom_bar_normal_bg = 2131558421;
    public static final int bottom_text_color_normal = 2131558422;
    /**
     * Normal and pressed shades are separate identifiers, such as btn_blue_normal at 2131558423
     * and btn_blue_pressed at 2131558424; choosing between them happens outside this class.
     */
    public static final int btn_blue_normal = 2131558423;
    public static final int btn_blue_pressed = 2131558424;
    public static final int btn_color = 2131558425;
    public static final int btn_gray_normal = 2131558426;
    public static final int btn_gray_pressed = 2131558427;
    public static final int btn_gray_pressed_status = 2131558428;
    public static final int btn_green_noraml = 2131558429;
    public static final int btn_green_pressed = 2131558430;
    public static final int btn_login_normal = 2131558431;
    public static final int btn_login_pressed = 2131558432;
    public static final int btn_logout_normal = 2131558433;
    public static final int btn_logout_pressed = 2131558434;
    public static final int btn_pressed_color = 2131558435;
    public static final int btn_pressed_green_solid = 2131558436;
    public static final int btn_register_normal = 2131558437;
    public static final int btn_register_pressed = 2131558438;
    public static final int btn_white_normal = 2131558439;
    public static final int btn_white_pressed = 2131558440;
    /**
     * The color_ names are sorted by their spelled-out word, so color_eight, at 2131558441, comes
     * before color_one, at 2131558446, and the values follow the spelling rather than the number
     * in the word.
     */
    public static final int color_eight = 2131558441;
    public static final int color_eleven = 2131558442;
    public static final int color_five = 2131558443;
    public static final int color_four = 2131558444;
    public static final int color_nine = 2131558445;
    public static final int color_one = 2131558446;
    public static final int color_seven = 2131558447;
    public static final int color_six = 2131558448;
    public static final int color_ten = 2131558449;
    public static final int color_three = 2131558450;
    public static final int color_twelve = 2131558451;
    public static final int color_two = 2131558452;
    public static final int color_white = 2131558453;
    public static final int common_bg = 2131558454;
    public static final int common_bottom_bar_normal_bg = 2131558455;
    public static final int common_bottom_bar_selected_bg = 2131558456;
    public static final int common_botton_bar_blue = 2131558457;
    public static final int common_top_bar_blue = 2131558458;
    public static final int content_color = 2131558459;
    public static final int copyright_color = 2131558460;
    public static final int dark_green_color = 2131558461;
    public static final int dark_main_color = 2131558462;
    public static final int darkgray = 2131558463;
    /**
     * The nine default_ indicator colors form one contiguous block in name order, from 2131558464
     * to 2131558472.
     */
    public static final int default_circle_indicator_fill_color = 2131558464;
    public static final int default_circle_indicator_page_color = 2131558465;
    public static final int default_circle_indicator_stroke_color = 2131558466;
    public static final int default_line_indicator_selected_color = 2131558467;
    public static final int default_line_indicator_unselected_color = 2131558468;
    public static final int default_title_indicator_footer_color = 2131558469;
    public static final int default_title_indicator_selected_color = 2131558470;
    public static final int default_title_indicator_text_color = 2131558471;
    public static final int default_underline_indicator_selected_color = 2131558472;
    public static final int dialog_bk = 2131558473;
    public static final int dialog_msg = 2131558474;
    public static final int dialog_sep = 2131558475;
    public static final int dialog_sep_btn = 2131558476;
    public static final int dialog_sep_btn_nomal = 2131558477;
    public static final int dialog_title = 2131558478;
    public static final int divider_list = 2131558479;
    public static final int error_item_color = 2131558480;
    public static final int focus_color = 2131558481;
    /**
     * frame_button_text_light is 2131558517, well apart from frame_button_text_nor and
     * frame_button_text_select at 2131558482 and 2131558483.
     */
    public static final int frame_button_text_light = 2131558517;
    public static final int frame_button_text_nor = 2131558482;
    public static final int frame_button_text_select = 2131558483;
    public static final int gray_normal = 2131558484;
    public static final int gray_pressed = 2131558485;
    public static final int green_color = 2131558486;
    public static final int grid_bg_color = 2131558487;
    public static final int grid_state_focused = 2131558488;
    public static final int grid_state_pressed = 2131558489;
    public static final int guide_text_color = 2131558490;
    public static final int icon40_active = 2131558491;
    public static final int icon40_normal = 2131558492;
    public static final int invoice_tv_color = 2131558493;
    public static final int item_line_color = 2131558494;
    public static final int item_sliding_bg = 2131558495;
    public static final int item_sliding_bg_pressed = 2131558496;
    public static final int light_content_color = 2131558497;
    public static final int list_divider = 2131558498;
    public static final int listbackground = 2131558499;
    /**
     * main_botton_text_color holds 2131558518, the largest value in this class, although its name
     * sorts into the middle of the list.
     */
    public static final int main_botton_text_color = 2131558518;
    public static final int main_color = 2131558500;
    public static final int orange = 2131558501;
    public static final int password_button_color = 2131558502;
    public static final int qqblue = 2131558503;
    public static final int red_color = 2131558504;
    public static final int selectedbtn = 2131558505;
    public static final int title_color = 2131558506;
    public static final int top_bar_normal_bg = 2131558507;
    public static final int transparent = 2131558508;
    public static final int voip_interface_text_color = 2131558509;
    public static final int white = 2131558510;
    public static final int white_gray = 2131558511;
    public static final int window_bg = 2131558512;

    public R$color() {
    }
}
