/*
 * Holds a fixed table of named int constants and no methods; other code reads each value by field
 * name as an identifier. Each value is a compile-time constant, so Java copies it into every class
 * that uses it, and a changed value only reaches callers that are compiled again. The values are
 * consecutive and distinct, so no two names share a number.
 */
package com.yx.wevan.account;

/**
 * Declared final with only static fields, so there is no instance state to share and all use goes
 * through the class name; because no constructor is declared, Java gives it a public no-argument
 * one by default.
 */
public final class R$style {
    /**
     * Values start here and rise by exactly one per line through the last field, so each equals
     * 2131492864 plus its offset from this first entry; for example the eleventh entry,
     * TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse, is 2131492864 + 10 = 2131492874.
     */
    public static final int AppBaseTheme = 2131492864;
    public static final int Sherlock___Theme = 2131492865;
    public static final int Sherlock___Theme_Light = 2131492866;
    public static final int Sherlock___Theme_DarkActionBar = 2131492867;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492868;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492869;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131492870;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131492871;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131492872;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131492873;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131492874;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131492875;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131492876;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131492877;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131492878;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131492879;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131492880;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131492881;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131492882;
    public static final int Theme_Sherlock_NoActionBar = 2131492883;
    public static final int Widget_Sherlock_ActionBar = 2131492884;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131492885;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131492886;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131492887;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131492888;
    public static final int Widget_Sherlock_ActionButton = 2131492889;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131492890;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131492891;
    public static final int Widget_Sherlock_ActionMode = 2131492892;
    public static final int Widget_Sherlock_Light_ActionBar = 2131492893;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131492894;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492895;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131492896;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492897;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131492898;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492899;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131492900;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492901;
    public static final int Widget_Sherlock_Light_ActionButton = 2131492902;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492903;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131492904;
    public static final int Widget_Sherlock_Light_ActionMode = 2131492905;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131492906;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131492907;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131492908;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492909;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131492910;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492911;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131492912;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492913;
    public static final int Widget_Sherlock_ListView_DropDown = 2131492914;
    public static final int Widget_Sherlock_PopupMenu = 2131492915;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131492916;
    public static final int Widget_Sherlock_ProgressBar = 2131492917;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131492918;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131492919;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492920;
    /**
     * The sequence carries on without a gap from the previous field, 2131492920 to 2131492921, so
     * a new entry placed between existing ones cannot take a neighbouring value without colliding
     * unless every later value moves up as well.
     */
    public static final int ATSDialog = 2131492921;
    public static final int AnimBottom = 2131492922;
    public static final int AnimFade = 2131492923;
    public static final int AnimFade2 = 2131492924;
    public static final int AnimHead = 2131492925;
    public static final int AnimTop = 2131492926;
    public static final int AnimTop2 = 2131492927;
    public static final int Anim_style = 2131492928;
    public static final int Anim_style2 = 2131492929;
    public static final int AppTheme = 2131492930;
    public static final int CustomCheckboxTheme = 2131492931;
    public static final int Dialog = 2131492932;
    public static final int Dialog_Fullscreen = 2131492933;
    public static final int HeadScale = 2131492934;
    public static final int MyAlertDialog = 2131492935;
    public static final int MyDialogStyle = 2131492936;
    public static final int MyDialogStyleBottom = 2131492937;
    public static final int MyDialogStyleTop = 2131492938;
    public static final int ProgressBar_Mini = 2131492939;
    public static final int Sherlock___TextAppearance_Small = 2131492940;
    /**
     * Underscore placement is part of the name, so this field and Widget_Sherlock_ActionBar are
     * separate constants with different values, 2131492941 here against 2131492884 there.
     */
    public static final int Sherlock___Widget_ActionBar = 2131492941;
    public static final int Sherlock___Widget_ActionMode = 2131492942;
    public static final int Sherlock___Widget_ActivityChooserView = 2131492943;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131492944;
    public static final int Sherlock___Widget_Holo_ListView = 2131492945;
    public static final int Sherlock___Widget_Holo_Spinner = 2131492946;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131492947;
    public static final int TextAppearance_Sherlock = 2131492948;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131492949;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131492950;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131492951;
    public static final int TextAppearance_Sherlock_Light_Small = 2131492952;
    public static final int TextAppearance_Sherlock_SearchResult = 2131492953;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131492954;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131492955;
    public static final int TextAppearance_Sherlock_Small = 2131492956;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131492957;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131492958;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131492959;
    public static final int Theme_Mds = 2131492960;
    public static final int Theme_Mds_Light = 2131492961;
    public static final int Theme_Mds_Light_NoTitleBar = 2131492962;
    public static final int Theme_Sherlock = 2131492963;
    public static final int Theme_Sherlock_Light = 2131492964;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131492965;
    public static final int Widget = 2131492966;
    public static final int Widget_Sherlock_ActivityChooserView = 2131492967;
    public static final int Widget_Sherlock_Button_Small = 2131492968;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131492969;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131492970;
    public static final int Widget_Sherlock_Light_Button_Small = 2131492971;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131492972;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131492973;
    public static final int Widget_Sherlock_ListPopupWindow = 2131492974;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131492975;
    /**
     * Lower-case names begin here; Java field names are case-sensitive and must be matched exactly
     * as spelled, including forms such as nornal_style and devide_line_eee.
     */
    public static final int bottom_line_edit_text_style = 2131492976;
    public static final int chat_content_date_style = 2131492977;
    public static final int chat_text_date_style = 2131492978;
    public static final int chat_text_name_style = 2131492979;
    public static final int custom_progress_dialog = 2131492980;
    public static final int datastream_btn_style = 2131492981;
    public static final int devide_line_eee = 2131492982;
    public static final int diagnostic_btn_style = 2131492983;
    public static final int dialogtext = 2131492984;
    public static final int dialogtitle = 2131492985;
    public static final int frame_button = 2131492986;
    public static final int horizontal_slide = 2131492987;
    public static final int main_tab_bottom = 2131492988;
    public static final int normalText = 2131492989;
    public static final int nornal_style = 2131492990;
    public static final int pay_btn_style = 2131492991;
    public static final int popwin_anim_style = 2131492992;
    public static final int transcutestyle = 2131492993;
    /**
     * Last and largest value, 2131492994, which is 130 above the first, matching the 131 fields
     * declared from the first entry to this one inclusive.
     */
    public static final int vehicletitle = 2131492994;
}
