package com.yx.corelib.util;

public class MessageCodes
{
	private static int CODE_BASE = 100;
	/**
	 * CODE_0 to CODE_11 are 100 to 111. CODE_BASE is not final, so these are not compile-time
	 * constants and cannot be switch case labels.
	 */
	public final static int CODE_0 = CODE_BASE;
	public final static int CODE_1 = CODE_BASE + 1;
	public final static int CODE_2 = CODE_BASE + 2;
	public final static int CODE_3 = CODE_BASE + 3;
	public final static int CODE_4 = CODE_BASE + 4;
	public final static int CODE_5 = CODE_BASE + 5;
	public final static int CODE_6 = CODE_BASE + 6;
	public final static int CODE_7 = CODE_BASE + 7;
	public final static int CODE_8 = CODE_BASE + 8;
	public final static int CODE_9 = CODE_BASE + 9;
	public final static int CODE_10 = CODE_BASE + 10;
	public final static int CODE_11 = CODE_BASE + 11;

}
