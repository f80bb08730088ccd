/*
 * Names integer identifiers for pager indicator defaults, set from literals and read statically
 * like those in R$dimen.
 */
package com.yx.wevan.account;

public final class R$integer {
	public static final int default_underline_indicator_fade_delay = 2131427332;				//下划线指示条 淡出延迟
	public static final int default_underline_indicator_fade_length =  2131427333;			//下划线指示条 淡出长度
	public static final int default_title_indicator_footer_indicator_style	=  2131427330;
	public static final int default_title_indicator_line_position 	= 2131427331;				//显示线的位置
	public static final int default_circle_indicator_orientation 	= 2131427329;				//设置pager的指示条方向
	
	/**
	 * This is the lowest number here, 2131427328, even though it is listed last.
	 */
	public static final int abs__max_action_buttons = 2131427328;
}
