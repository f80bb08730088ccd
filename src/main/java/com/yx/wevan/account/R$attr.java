/*
 * Lists integer identifiers for attribute resources: the keys that layouts, themes and styles use
 * to set a widget's options, and that code passes when reading those options back. Every member is
 * a static compile-time constant, so there is no state, no call order and no runtime work. Java
 * copies each value into the classes that use it, including switch case labels, so a caller only
 * sees a changed number after it is rebuilt.
 */
package com.yx.wevan.account;

public final class R$attr {
    /**
     * Pick_max_font_size, with a capital P, has the lowest value, 2130771968, and is a separate
     * field from the lower-case pick_ entries further down. The block from here to unselectedColor
     * at 2130772004 is numbered in the order the names sort, with capitals before lower case.
     */
    public static final int Pick_max_font_size = 2130771968;
    /**
     * From here the values stop following name order: actionBarDivider is 2130772061, while
     * actionBarStyle, listed later, is 2130772057, so a field's position in this list says nothing
     * about its value.
     */
    public static final int actionBarDivider = 2130772061;
    public static final int actionBarItemBackground = 2130772062;
    public static final int actionBarSize = 2130772060;
    public static final int actionBarSplitStyle = 2130772058;
    public static final int actionBarStyle = 2130772057;
    /**
     * actionBarTabStyle, actionBarTabBarStyle and actionBarTabTextStyle are 2130772053, 2130772054
     * and 2130772055, one apart, although they are listed as Bar, Style, Text.
     */
    public static final int actionBarTabBarStyle = 2130772054;
    public static final int actionBarTabStyle = 2130772053;
    public static final int actionBarTabTextStyle = 2130772055;
    public static final int actionBarWidgetTheme = 2130772059;
    public static final int actionButtonStyle = 2130772105;
    public static final int actionDropDownStyle = 2130772104;
    public static final int actionMenuTextAppearance = 2130772063;
    public static final int actionMenuTextColor = 2130772064;
    public static final int actionModeBackground = 2130772067;
    public static final int actionModeCloseButtonStyle = 2130772066;
    public static final int actionModeCloseDrawable = 2130772069;
    public static final int actionModePopupWindowStyle = 2130772071;
    public static final int actionModeShareDrawable = 2130772070;
    public static final int actionModeSplitBackground = 2130772068;
    public static final int actionModeStyle = 2130772065;
    public static final int actionOverflowButtonStyle = 2130772056;
    public static final int actionSpinnerItemStyle = 2130772110;
    public static final int activatedBackgroundIndicator = 2130772118;
    public static final int activityChooserViewStyle = 2130772117;
    /**
     * background, backgroundIn and backgroundSplit hold 2130771969 to 2130771971, but
     * backgroundStacked is 2130772034, 63 higher, so the four names do not form one run.
     */
    public static final int background = 2130771969;
    public static final int backgroundIn = 2130771970;
    public static final int backgroundSplit = 2130771971;
    public static final int backgroundStacked = 2130772034;
    public static final int base_circle_color = 2130771972;
    public static final int base_circle_radius = 2130771973;
    /**
     * behindOffset, behindWidth and behindScrollScale take 2130772123, 2130772124 and 2130772125,
     * an order that differs from the one they are listed in. They sit inside a run from mode at
     * 2130772120 to selectorDrawable at 2130772133.
     */
    public static final int behindOffset = 2130772123;
    public static final int behindScrollScale = 2130772125;
    public static final int behindWidth = 2130772124;
    public static final int buttonStyleSmall = 2130772072;
    public static final int centered = 2130771974;
    /**
     * clipPadding at 2130772134 opens a run that continues through the footer entries, 2130772135
     * to 2130772140, and ends at fadeLength, 2130772147.
     */
    public static final int clipPadding = 2130772134;
    public static final int customNavigationLayout = 2130772035;
    public static final int displayOptions = 2130772029;
    public static final int divider = 2130771975;
    public static final int dividerVertical = 2130772103;
    public static final int dropDownHintAppearance = 2130772119;
    public static final int dropDownListViewStyle = 2130772107;
    public static final int dropdownListPreferredItemHeight = 2130772109;
    public static final int expandActivityOverflowButtonDrawable = 2130772042;
    /**
     * fadeDegree at 2130772131 and fadeEnabled at 2130772130 are far from fades, fadeDelay and
     * fadeLength at 2130772145 to 2130772147, so names that look alike are not always close in
     * value.
     */
    public static final int fadeDegree = 2130772131;
    public static final int fadeDelay = 2130772146;
    public static final int fadeEnabled = 2130772130;
    public static final int fadeLength = 2130772147;
    public static final int fades = 2130772145;
    public static final int fillColor = 2130772005;
    public static final int footerColor = 2130772135;
    public static final int footerIndicatorHeight = 2130772138;
    public static final int footerIndicatorStyle = 2130772137;
    public static final int footerIndicatorUnderlinePadding = 2130772139;
    public static final int footerLineHeight = 2130772136;
    public static final int footerPadding = 2130772140;
    public static final int framesCount = 2130771976;
    public static final int fromAlpha = 2130771977;
    public static final int gapWidth = 2130772011;
    public static final int headerBackground = 2130772046;
    public static final int height = 2130771978;
    public static final int homeAsUpIndicator = 2130772106;
    public static final int homeLayout = 2130772036;
    public static final int horizontalDivider = 2130772044;
    public static final int icon = 2130772032;
    public static final int iconifiedByDefault = 2130772051;
    public static final int indeterminateProgressStyle = 2130772038;
    public static final int initialActivityCount = 2130772041;
    public static final int itemBackground = 2130772047;
    public static final int itemIconDisabledAlpha = 2130772049;
    public static final int itemPadding = 2130772040;
    public static final int itemTextAppearance = 2130772043;
    public static final int linePosition = 2130772141;
    public static final int lineWidth = 2130772010;
    public static final int listPopupWindowStyle = 2130772116;
    public static final int listPreferredItemHeightSmall = 2130772097;
    public static final int listPreferredItemPaddingLeft = 2130772098;
    public static final int listPreferredItemPaddingRight = 2130772099;
    public static final int logo = 2130772033;
    /**
     * max at 2130772023 and maxValue at 2130772026 are two different attributes. The same holds
     * for textSize at 2130772022 and text_size at 2130771996, so code has to use the exact field
     * that its layout names.
     */
    public static final int max = 2130772023;
    public static final int maxValue = 2130772026;
    public static final int mode = 2130772120;
    /**
     * The six ms_ entries fill 2130772012 to 2130772017 out of name order; for example,
     * ms_dropdown_max_height is 2130772016 and ms_dropdown_height is 2130772017.
     */
    public static final int ms_arrow_tint = 2130772012;
    public static final int ms_background_color = 2130772014;
    public static final int ms_dropdown_height = 2130772017;
    public static final int ms_dropdown_max_height = 2130772016;
    public static final int ms_hide_arrow = 2130772013;
    public static final int ms_text_color = 2130772015;
    public static final int navigationMode = 2130772028;
    public static final int pageColor = 2130772006;
    /**
     * The four lower-case pick_ entries hold 2130771979 to 2130771982 in name order, starting
     * eleven above Pick_max_font_size. No lower-case pick_max_font_size field exists.
     */
    public static final int pick_highlight_color = 2130771979;
    public static final int pick_margin_alpha = 2130771980;
    public static final int pick_min_font_size = 2130771981;
    public static final int pick_normal_color = 2130771982;
    /**
     * pointer_color through pointer_tail_radius_percent take the six consecutive values 2130771983
     * to 2130771988, in the order listed.
     */
    public static final int pointer_color = 2130771983;
    public static final int pointer_paint_style = 2130771984;
    public static final int pointer_radius_percent = 2130771985;
    public static final int pointer_stroke_width = 2130771986;
    public static final int pointer_style = 2130771987;
    public static final int pointer_tail_radius_percent = 2130771988;
    public static final int popupMenuStyle = 2130772108;
    public static final int preserveIconSpacing = 2130772050;
    public static final int progress = 2130772027;
    public static final int progressBarPadding = 2130772039;
    public static final int progressBarStyle = 2130772037;
    public static final int queryHint = 2130772052;
    public static final int radius = 2130772007;
    public static final int roundColor = 2130772018;
    public static final int roundProgressColor = 2130772019;
    public static final int roundWidth = 2130772020;
    /**
     * The search entries span 2130772083 to 2130772096, but their list order differs from their
     * value order; for example, searchViewEditQuery is 2130772089 and searchViewCloseIcon is
     * 2130772085.
     */
    public static final int searchAutoCompleteTextView = 2130772083;
    public static final int searchDropdownBackground = 2130772084;
    public static final int searchResultListItemHeight = 2130772094;
    public static final int searchViewCloseIcon = 2130772085;
    public static final int searchViewEditQuery = 2130772089;
    public static final int searchViewEditQueryBackground = 2130772090;
    public static final int searchViewGoIcon = 2130772086;
    public static final int searchViewSearchIcon = 2130772087;
    public static final int searchViewTextField = 2130772091;
    public static final int searchViewTextFieldRight = 2130772092;
    public static final int searchViewVoiceIcon = 2130772088;
    public static final int selectableItemBackground = 2130772073;
    public static final int selectedBold = 2130772142;
    public static final int selectedColor = 2130771989;
    public static final int selectorDrawable = 2130772133;
    public static final int selectorEnabled = 2130772132;
    public static final int shadowDrawable = 2130772128;
    public static final int shadowWidth = 2130772129;
    public static final int slide_button = 2130771990;
    public static final int snap = 2130772008;
    public static final int spinnerDropDownItemStyle = 2130772082;
    public static final int spinnerItemStyle = 2130772081;
    public static final int startAngle = 2130771991;
    public static final int strokeColor = 2130772009;
    public static final int strokeWidth = 2130771992;
    public static final int style = 2130772025;
    public static final int subtitle = 2130772031;
    public static final int subtitleTextStyle = 2130771993;
    public static final int switch_background = 2130771994;
    public static final int switch_state = 2130771995;
    public static final int textAppearanceLargePopupMenu = 2130772075;
    public static final int textAppearanceListItemSmall = 2130772100;
    public static final int textAppearanceSearchResultSubtitle = 2130772096;
    public static final int textAppearanceSearchResultTitle = 2130772095;
    public static final int textAppearanceSmall = 2130772077;
    public static final int textAppearanceSmallPopupMenu = 2130772076;
    public static final int textColor = 2130772021;
    public static final int textColorPrimary = 2130772078;
    public static final int textColorPrimaryDisableOnly = 2130772079;
    public static final int textColorPrimaryInverse = 2130772080;
    public static final int textColorSearchUrl = 2130772093;
    public static final int textIsDisplayable = 2130772024;
    public static final int textSize = 2130772022;
    public static final int text_size = 2130771996;
    public static final int time_text_color = 2130771997;
    public static final int time_text_size = 2130771998;
    public static final int title = 2130772030;
    public static final int titlePadding = 2130772143;
    public static final int titleText = 2130771999;
    /**
     * The trailing digit is part of this name, and no titleTextColor field exists. Its value,
     * 2130772000, is not textColor's 2130772021.
     */
    public static final int titleTextColor1 = 2130772000;
    public static final int titleTextSize = 2130772001;
    public static final int titleTextStyle = 2130772002;
    public static final int topPadding = 2130772144;
    public static final int totalAngle = 2130772003;
    public static final int touchModeAbove = 2130772126;
    public static final int touchModeBehind = 2130772127;
    public static final int unselectedColor = 2130772004;
    public static final int verticalDivider = 2130772045;
    public static final int viewAbove = 2130772121;
    public static final int viewBehind = 2130772122;
    /**
     * The six vpi entries hold 2130772148 to 2130772153, the top of this class.
     * vpiTitlePageIndicatorStyle at 2130772151 sits below vpiTabPageIndicatorStyle at 2130772152,
     * although it is listed after it.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772148;
    public static final int vpiIconPageIndicatorStyle = 2130772149;
    public static final int vpiLinePageIndicatorStyle = 2130772150;
    public static final int vpiTabPageIndicatorStyle = 2130772152;
    public static final int vpiTitlePageIndicatorStyle = 2130772151;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772153;
    /**
     * windowNoTitle through windowSplitActionBar form the run 2130772111 to 2130772115.
     * windowAnimationStyle at 2130772048 and windowContentOverlay at 2130772074 lie outside it.
     */
    public static final int windowActionBar = 2130772112;
    public static final int windowActionBarOverlay = 2130772113;
    public static final int windowActionModeOverlay = 2130772114;
    public static final int windowAnimationStyle = 2130772048;
    public static final int windowContentOverlay = 2130772074;
    public static final int windowMinWidthMajor = 2130772101;
    public static final int windowMinWidthMinor = 2130772102;
    public static final int windowNoTitle = 2130772111;
    public static final int windowSplitActionBar = 2130772115;

    public R$attr() {
    }
}
