package com.yx.corelib.communication.vdi;

/**
 * 保存命令数据
 */
public class CommandData
{

	/** 读取SN */
	public static final byte[] CMD_DATA_SN = new byte[] { (byte) 0xc4, 0x00,
			0x05, 0x02, (byte) 0xcb };
	/** 读取外部程序软件版本号 */
	public static final byte[] CMD_DATA_XAPP_VERSION = new byte[] { (byte) 0xc4,
			0x00, 0x05, 0x06, (byte) 0xcf };
	/** 读取芯片类型 */
	public static final byte[] CMD_DATA_CHIP = new byte[] { (byte) 0xc4, 0x00,
			0x05, 0x07, (byte) 0xD0 };
	/** 读取外部程序底层版本号BtlVer */
	public static final byte[] CMD_DATA_XBOOT = new byte[] { (byte) 0xc4, 0x00,
			0x05, 0x05, (byte) 0xce };
	/** 读VDI硬件版本 */
	public static final byte[] CMD_DATA_HARD_VERSION = new byte[] { (byte) 0xc4,
			0x00, 0x05, 0x03, (byte) 0xcc };
}
