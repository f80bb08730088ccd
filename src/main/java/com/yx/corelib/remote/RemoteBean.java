/*
 * Mutable bean with one getter and setter per field and no logic of its own. Which arg slots a
 * command fills depends on the command code, so the sending and receiving sides must agree on the
 * slots for each code; unused slots keep their defaults.
 */
package com.yx.corelib.remote;

import com.yx.corelib.model.ByteArray;

import java.util.List;

/**
 * One remote command as it travels in a CMD chat message: RemoteEngine turns it into JSON and
 * back, so the field names are the JSON keys. command is a RemoteConstant code; the args carry its
 * operands.
 */
public class RemoteBean
{
	private int command;
	/**
	 * Null unless the sender sets it.
	 */
	private String selfnickname;
	/**
	 * Primitive slots default to 0 or false when unset, so an unused arg0 or arg3 cannot be told
	 * apart from a real zero.
	 */
	private int arg0;
	private String arg1;
	private boolean arg2;
	private int arg3;
	private String arg4;
	private String arg5;
	private String arg6;
	/**
	 * Also defaults to 0.0 when the command does not use it.
	 */
	private double arg20;
	/**
	 * Null unless set.
	 */
	private ByteArray byteArray;
	/**
	 * The list reference is stored as given, so changes made to it after setArgList show through
	 * getArgList; null unless set.
	 */
	private List<Double> argList;

	public int getCommand()
	{
		return command;
	}

	public void setCommand(int command)
	{
		this.command = command;
	}

	public String getSelfnickname()
	{
		return selfnickname;
	}

	public void setSelfnickname(String selfnickname)
	{
		this.selfnickname = selfnickname;
	}

	public int getArg0()
	{
		return arg0;
	}

	public void setArg0(int arg0)
	{
		this.arg0 = arg0;
	}

	public String getArg1()
	{
		return arg1;
	}

	public void setArg1(String arg1)
	{
		this.arg1 = arg1;
	}

	public boolean isArg2()
	{
		return arg2;
	}

	public void setArg2(boolean arg2)
	{
		this.arg2 = arg2;
	}

	public int getArg3()
	{
		return arg3;
	}

	public void setArg3(int arg3)
	{
		this.arg3 = arg3;
	}

	public String getArg4()
	{
		return arg4;
	}

	public void setArg4(String arg4)
	{
		this.arg4 = arg4;
	}

	public String getArg5()
	{
		return arg5;
	}

	public void setArg5(String arg5)
	{
		this.arg5 = arg5;
	}

	public String getArg6()
	{
		return arg6;
	}

	public void setArg6(String arg6)
	{
		this.arg6 = arg6;
	}

	public double getArg20()
	{
		return arg20;
	}

	public void setArg20(double arg20)
	{
		this.arg20 = arg20;
	}

	public ByteArray getByteArray()
	{
		return byteArray;
	}

	public void setByteArray(ByteArray byteArray)
	{
		this.byteArray = byteArray;
	}

	public List<Double> getArgList()
	{
		return argList;
	}

	public void setArgList(List<Double> argList)
	{
		this.argList = argList;
	}
}
