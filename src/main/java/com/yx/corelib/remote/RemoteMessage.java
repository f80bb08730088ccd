/*
 * Builds one remote-control command and sends it as a CMD message through the chat SDK. A caller
 * creates it with a command code, fills argument fields through setters, then calls sendMsg, which
 * copies everything into a RemoteBean, turns it into JSON via RemoteEngine and attaches it under
 * RemoteConstant.MESSAGE. The recipient and the session state are static and shared by every
 * instance. sendMsg addresses whatever toChatUser holds at that moment, and remoteStatus drives
 * isControl and isRequest.
 */
package com.yx.corelib.remote;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;

import java.util.List;

public class RemoteMessage
{

	public static String toChatUser; // 远程终端使用-我正在控制的对方

	/**
	 * True only while remoteStatus equals STATUS_CONTROL; at the starting value 0, both this and
	 * isRequest return false.
	 */
	public static boolean isControl()
	{
		return remoteStatus == RemoteConstant.STATUS_CONTROL;
	}

	public static boolean isRequest()
	{
		return remoteStatus == RemoteConstant.STATUS_REQUEST;
	}

	private ByteArray mByteArray;
	private int command;

	private int arg0;
	private String arg1;
	private boolean arg2;
	private int arg3;
	private String arg4;
	private String arg5;
	private String arg6;
	private double arg20;
	private List<Double> argList;
	private EMCallBack callBack;

	/**
	 * Static, so an assignment anywhere changes isControl and isRequest for every caller.
	 */
	public static int remoteStatus = 0;

	public RemoteMessage(int command)
	{
		// Leaves the callback null, and sendMsg then passes null to sendMessage.
		this(command, null);
	}

	public RemoteMessage(int command, EMCallBack callBack)
	{
		this.command = command;
		this.callBack = callBack;
	}

	public int getArg0()
	{
		return arg0;
	}

	public String getArg1()
	{
		return arg1;
	}

	public double getArg20()
	{
		return arg20;
	}

	public int getArg3()
	{
		return arg3;
	}

	public String getArg4()
	{
		return arg4;
	}

	public String getArg5()
	{
		return arg5;
	}

	public String getArg6()
	{
		return arg6;
	}

	public List<Double> getArgList()
	{
		return argList;
	}

	public EMCallBack getCallBack()
	{
		return callBack;
	}

	public int getCommand()
	{
		return command;
	}

	/**
	 * Returns the shared static recipient, not a value stored in this message.
	 */
	public String getToChatUser()
	{

		return toChatUser;
	}

	public ByteArray getmByteArray()
	{
		return mByteArray;
	}

	public boolean isArg2()
	{
		return arg2;
	}

	public void sendMsg()
	{
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// action可以自己定义，在广播接收时能够收到
		CmdMessageBody body = new CmdMessageBody(RemoteConstant.MESSAGE);

		// 透传扩展;
		message.setReceipt(toChatUser);

		RemoteBean remoteBean = new RemoteBean();
		remoteBean.setCommand(command);
		try
		{
			// A NullPointerException here, e.g. when currentUser is null, labels the sender 匿名
			// instead of failing the send.
			remoteBean.setSelfnickname(StoragePaths.currentUser.getNICKNAME());
		} catch (NullPointerException e)
		{
			remoteBean.setSelfnickname("匿名");
		}
		// Every argument is copied, including unset ones, so the receiver sees 0, null or false
		// for fields the caller never set.
		remoteBean.setArg0(arg0);
		remoteBean.setArg1(arg1);
		remoteBean.setArg2(arg2);
		remoteBean.setArg3(arg3);
		remoteBean.setArg4(arg4);
		remoteBean.setArg5(arg5);
		remoteBean.setArg6(arg6);
		remoteBean.setArg20(arg20);

		// The bean is filled completely before the JSON is built on the next step, so these two
		// fields end up in the payload too.
		remoteBean.setByteArray(mByteArray);
		remoteBean.setArgList(argList);
		// The whole RemoteBean travels as one JSON string attribute, which
		// RemoteEngine.parseRemote turns back into a RemoteBean.
		message.setAttribute(RemoteConstant.MESSAGE, RemoteEngine.createRemoteComm(remoteBean));

		message.addBody(body);
		// 将消息通知到接收方
		Logger.debug("yubl", "send msg:" + command);
		// Delivery is handed to the SDK together with callBack, which may be null.
		EMChatManager.getInstance().sendMessage(message, callBack);

	}

	public void setArg0(int arg0)
	{
		this.arg0 = arg0;
	}

	public void setArg1(String arg1)
	{
		this.arg1 = arg1;
	}

	public void setArg2(boolean arg2)
	{
		this.arg2 = arg2;
	}

	public void setArg20(double arg20)
	{
		this.arg20 = arg20;
	}

	public void setArg3(int arg3)
	{
		this.arg3 = arg3;
	}

	public void setArg4(String arg4)
	{
		this.arg4 = arg4;
	}

	public void setArg5(String arg5)
	{
		this.arg5 = arg5;
	}

	public void setArg6(String arg6)
	{
		this.arg6 = arg6;
	}

	public void setArgList(List<Double> argList)
	{
		this.argList = argList;
	}

	public void setCallBack(EMCallBack callBack)
	{
		this.callBack = callBack;
	}

	public void setCommand(int command)
	{
		this.command = command;
	}

	/**
	 * Writes the static field, so the recipient changes for every RemoteMessage, including ones
	 * already built but not yet sent.
	 */
	public void setToChatUser(String msgFrom)
	{
		RemoteMessage.toChatUser = msgFrom;
	}

	public void setmByteArray(ByteArray mByteArray)
	{
		this.mByteArray = mByteArray;
	}

}
