/*
 * Holds int identifiers for animation resources as public static final constants, so the compiler
 * inlines each value into any class that uses it, and a changed value takes effect only after
 * those classes are recompiled. The 27 values rise by one per line from 2130968576 to 2130968602,
 * so no two fields share an identifier.
 */
package com.yx.uilib;

public final class R$anim {
	/**
	 * 2130968576 is 0x7F040000, which in the Android resource ID layout is entry 0 of this
	 * resource type; each later field is the next entry.
	 */
	public static final int anim_alpha = 2130968576;
	public static final int anim_translate_popup = 2130968577;
	public static final int dismisspopwin = 2130968578;
	public static final int exceed_maxnum_warn = 2130968579;
	public static final int exceed_minnum_warn = 2130968580;
	public static final int fade_in = 2130968581;
	public static final int fade_out = 2130968582;
	public static final int head_in = 2130968583;
	public static final int head_out = 2130968584;
	public static final int hold = 2130968585;
	public static final int in_from_left = 2130968586;
	public static final int in_from_right = 2130968587;
	public static final int out_from_left = 2130968588;
	public static final int out_from_right = 2130968589;
	public static final int push_bottom_in = 2130968590;
	public static final int push_bottom_out = 2130968591;
	public static final int push_top_in = 2130968592;
	public static final int push_top_in2 = 2130968593;
	public static final int push_top_out = 2130968594;
	public static final int push_top_out2 = 2130968595;
	public static final int showpopwin = 2130968596;
	public static final int slide_in_from_left = 2130968597;
	public static final int slide_in_from_right = 2130968598;
	public static final int slide_out_to_left = 2130968599;
	public static final int slide_out_to_right = 2130968600;
	public static final int voice_from_icon = 2130968601;
	public static final int voice_to_icon = 2130968602;
}
