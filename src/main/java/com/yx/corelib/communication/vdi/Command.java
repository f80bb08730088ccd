/*
 * Holds one request's bytes and a type code that ReadVdiInfo uses to choose where the reply goes;
 * both can be changed through setters.
 */
package com.yx.corelib.communication.vdi;

/**
 * 用来描述一个命令
 */
public class Command
{
	/**
	 * Result codes that ReadVdiInfo stores as the VdiInfo status.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_BOOT = 1;
	public static final int STATUS_TIMEOUT = 2;

	/** 发送的命令 */
	private byte[] mContent;
	/** 该字段用来标识发送的命令的类型 */
	private int mType;

	public Command(byte[] content, int type)
	{
		mContent = content;
		mType = type;
	}

	public byte[] getmContent()
	{
		return mContent;
	}

	public int getmType()
	{
		return mType;
	}

	public void setmContent(byte[] mContent)
	{
		this.mContent = mContent;
	}

	public void setmType(int mType)
	{
		this.mType = mType;
	}

}
