/*
 * Queries a VDI device for its SN, chip type, software versions and hardware version over
 * DataService and collects the answers in one VdiInfo. startRead sends the SN request first and
 * then the four queued commands in order. Each exchange is one send followed by three receives: a
 * 5-byte ack, then 2 bytes whose second byte is the content length, then the content itself. A
 * timeout stops the sequence, so later fields keep their empty defaults.
 */
package com.yx.corelib.communication.vdi;

import android.util.Log;

import com.yx.corelib.communication.DataService;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来读取VDI的相关信息，包括SN号，VDI软件版本等
 */
public class ReadVdiInfo
{
	/** 发送接收命令的 */
	private DataService mDataService;
	/** 保存VDI信息的 */
	private VdiInfo mVdiInfo;
	/** 保存需要发送的命令 */
	private List<Command> mCommands;

	public ReadVdiInfo(DataService dataService)
	{
		mDataService = dataService;
		mVdiInfo = new VdiInfo();
		mCommands = new ArrayList<Command>();

		// 需要读取的命令按照顺序添加进队列
		addCommandsToList(mCommands);
	}

	/**
	 * @Description:按照顺序将需要读取的命令添加到一个队列里面，外部只需要依次从队列里面取，然后发送，读取返回数据
	 * @param commands
	 * @return:void
	 */
	private void addCommandsToList(List<Command> commands)
	{
		// The int given with each command is the case that readOneCmd's switch uses to pick the
		// VdiInfo field; type 1 is used only by readSNCmd.
		commands.add(createCommand(CommandData.CMD_DATA_CHIP, 6));
		commands.add(createCommand(CommandData.CMD_DATA_XAPP_VERSION, 5));
		commands.add(createCommand(CommandData.CMD_DATA_XBOOT, 4));
		commands.add(createCommand(CommandData.CMD_DATA_HARD_VERSION, 2));
	}

	/**
	 *@Description:根据传递进来的字节数组以及命令类型产生一个命令
	 *@param byteBuffer
	 *@param type
	 *@return
	 *:Command
	 */
	private Command createCommand(byte[] byteBuffer, int type)
	{
		return new Command(byteBuffer, type);
	}

	private boolean isByteNull(byte[] buffer)
	{
		return null == buffer || buffer.length == 0;
	}

	/**
	 *@Description:传入一个命令，然后等待读取其返回数据，首先读取前面5个字节，再读取长度字段和内容
	 *@param command
	 *@return:int 读取状态
	 */
	private int readOneCmd(Command command)
	{
		byte[] sendBuffer = command.getmContent();
		mDataService.send(sendBuffer, sendBuffer.length);
		// 如果读不到前面5个字节，认为VDI没有回复
		int type = 0;
		// This ack wait uses a 1000 timeout, shorter than the 3000 used for the SN ack and for all
		// later reads.
		byte[] ackFrame = mDataService.recv(5, 1000);
		if (isByteNull(ackFrame))
		{
			type = Command.STATUS_TIMEOUT;
		} else
		{
			// 如果读到前面5个字节，读取其中数据的长度，然后再读取除数据长度字段外的其它字节
			byte[] contentLength = mDataService.recv(2, 3000);
			if (isByteNull(contentLength) || contentLength.length < 2)
			{
				type = Command.STATUS_TIMEOUT;
			} else
			{
				// The length is the signed second byte, e.g. 0x0A reads 10 content bytes; the
				// first of the two bytes is not used.
				int length = contentLength[1];
				byte[] contentBuffer = mDataService.recv(length, 3000);
				if (isByteNull(contentBuffer))
				{
					type = Command.STATUS_TIMEOUT;
				} else
				{
					// 将读取的到内容保存进去
					switch (command.getmType())
					{
					case 1:
						break;
					case 2:
						mVdiInfo.setHardVersion(new String(contentBuffer));
						break;
					case 3:
						break;
					case 4:
						// 外部程序底层版本号
						mVdiInfo.setxBOOT(new String(contentBuffer));
						break;
					case 5:
						// 外部程序软件版本号
						mVdiInfo.setXappVersion(new String(contentBuffer));
						break;
					case 6:
						// 外部程序芯片类型
						mVdiInfo.setChip(new String(contentBuffer));
						break;
					default:
						break;
					}
				}
			}
		}

		// Returns 0 (STATUS_NORMAL) when content arrived, otherwise STATUS_TIMEOUT.
		return type;
	}

	private int readSNCmd()
	{
		int type = 0;
		Command commandSN = createCommand(CommandData.CMD_DATA_SN, 1);
		byte[] sendBufferSN = commandSN.getmContent();
		mDataService.send(sendBufferSN, sendBufferSN.length);

		Log.d("devtag", "before read!");
		// 如果读不到前面5个字节，认为VDI没有回复
		byte[] ackFrame = mDataService.recv(5, 3000);
		Log.d("devtag", "after read!");
		if (isByteNull(ackFrame))
		{
			Log.d("devtag", "ackFrame is null");
			type = Command.STATUS_TIMEOUT;
		} else
		{
			// 如果读到前面5个字节，读取其中数据的长度，然后再读取除数据长度字段外的其它字节
			byte[] contentLength = mDataService.recv(2, 3000);
			if (isByteNull(contentLength))
			{
				type = Command.STATUS_TIMEOUT;
			} else
			{
				byte temp = contentLength[1];
				// A length byte above 0x28 marks the device as in boot state and skips the SN
				// content; byte values from 0x80 up are negative and do not take this branch.
				if (temp > 0x28)
				{
					type = Command.STATUS_BOOT;
				} else
				{
					byte[] contentBuffer = mDataService.recv(temp, 3000);
					if (isByteNull(contentBuffer))
					{
						type = Command.STATUS_TIMEOUT;
					} else
					{
						// 将读取的到内容保存进去
						mVdiInfo.setSn(new String(contentBuffer));
					}
				}
			}
		}
		return type;
	}

	/**
	 *@Description:开始遍历命令队列，读取返回信息
	 *@return
	 *:VdiInfo
	 */
	public VdiInfo startRead()
	{
		// The stored status comes only from the SN read; a timeout in the loop below stops it
		// without changing the status.
		int type = readSNCmd();
		mVdiInfo.setStatus(type);
		if (type != Command.STATUS_NORMAL)
		{
			return mVdiInfo;
		}
		for (Command item : mCommands)
		{
			type = readOneCmd(item);
			// 只要已有一个命令出现异常，就停止发送后面的命令
			if (type != Command.STATUS_NORMAL)
			{
				break;
			}
		}
		return mVdiInfo;
	}

}
