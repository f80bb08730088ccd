/*
 * Background reader that polls an FTDI device, splits the incoming bytes into frames and passes
 * each frame to a FtdiUsbReadListener, while write sends bytes on the same device. Each loop pass
 * holds the device lock and reads one byte. That byte is either reported alone or followed by a
 * 3-byte header whose length field drives the read of the rest. cancel stops the loop by clearing
 * the volatile flag, which the loop checks once per pass.
 */
package com.yx.corelib.communication.usb;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.ftdi.FT_Device;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;

/**
 * FTDI USB 数据读取线程
 * 
 */
public class FtdiUsbReadThread extends Thread 
{
	/**
	 * Upper bound for a whole frame; a header length above 5120 is rejected.
	 */
	private int DATA_LENGTH = 1024 * 5;
	private volatile boolean bRun = true;
	private FT_Device ft_Device;
	private FtdiUsbReadListener ftdiUsbReadListener;

	public FtdiUsbReadThread(FT_Device ft_Device,
			FtdiUsbReadListener ftdiUsbReadListener) {
		this.ft_Device = ft_Device;
		this.ftdiUsbReadListener = ftdiUsbReadListener;
	}

	/**
	 * Clears the loop flag and closes the native protocol layer; the loop exits at its next flag
	 * check, after any frame already in progress.
	 */
	public void cancel() {
		bRun = false;
		ProtocolJNI.close();
	}


	@Override
	public void run() {
		super.run();
		// recvTemp 保存完整帧，recvBuf 和 temp 为分段读取的缓冲区
		byte[] recvBuf = new byte[DATA_LENGTH];
		byte[] recvTemp = new byte[DATA_LENGTH];
		byte[] temp = new byte[10];
		while (bRun)
		{
			int readLength = 0;
			try
			{
				// The device stays locked for a whole frame, so other code synchronizing on the
				// same FT_Device waits until the frame is complete.
				synchronized (ft_Device)
				{
					int iavailable = ft_Device.getQueueStatus();
					if (iavailable != 0)
					{
						Logger.debug("Recv", "status:" + iavailable);
					}

					// A queue status of -1 ends the loop after this pass.
					if (iavailable == -1)
					{
						bRun = false;
					}
					if (iavailable > 0)
					{
						int offset = 0;
						while (true)
						{

							// Reads the first byte of the frame into recvTemp[0].
							readLength = ft_Device.read(recvTemp, 1);
							if (readLength < 0)
							{
								break;
							}
							offset += readLength;
							if (offset >= 1)
							{
								break;
							}
						}
						if (readLength <= 0)
						{
							Thread.sleep(100);
							continue;
						}
						// 首字节在 0x01~0x4F 之间时只上报该单字节
						if (recvTemp[0] > 0 && recvTemp[0] < 0x50)
						{
							// Java bytes are signed, so 0x00 and every byte from 0x80 up (0xa0 is
							// -96) fail this test and go on to the header branch.
							ftdiUsbReadListener.usbFtdiData(
									FtdiUsbReadListener.RESPONSE_SUCCESS,
									recvTemp, 0, 1);
						} else
						{
							// 读满 3 字节帧头
							while (true)
							{
								// offset is 1 here, so the first read asks for the 2 remaining
								// header bytes.
								readLength = ft_Device.read(temp, 3 - offset);

								if (readLength < 0)
								{
									break;
								}

								System.arraycopy(temp, 0, recvTemp, offset, 3
										- offset);
								offset += readLength;
								if (offset >= 3)
								{
									break;
								}
							}
							if (readLength <= 0)
							{
								Thread.sleep(100);
								continue;
							}
							int dataLength = 0;
							// 帧头第 2、3 字节为整帧长度
							dataLength = (recvTemp[1] << 8 & 0x0000ff00)
									| (recvTemp[2] & 0x000000ff);
							// Rejects lengths above the buffer and lengths of 3 or less, which
							// would leave no body to read; e.g. header bytes 0x01 0x2C give 0x012C
							// = 300, a total that includes the 3 header bytes.
							if (dataLength > DATA_LENGTH || dataLength <= offset)
							{
								Thread.sleep(100);
								Logger.error("Recv", "frameLen:Error");
								continue;
							}
							while (true)
							{
								// Reads only the body, so that header plus body add up to
								// dataLength bytes.
								readLength = ft_Device.read(recvBuf, dataLength
										- offset);
								if (readLength < 0)
								{
									break;
								}
								System.arraycopy(recvBuf, 0, recvTemp, offset, dataLength
										- offset);
								offset += readLength;
								if (offset >= dataLength)
								{
									break;
								}
							}
							if (readLength <= 0)
							{
								Thread.sleep(100);
								continue;
							}
							String temps = ParseUtils.toHexString(recvTemp, offset);
							int len = offset;
							Logger.info("Recv", temps);
							Logger.info("Recv", "RecvSuccess");
							if (StoragePaths.isDiagRunning && StoragePaths.debugMode)
							{
								DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(2, temps));
							}

							if (StoragePaths.isLogEnabled && StoragePaths.debugMode)
							{
								DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(53, temps));
							}

							// Frames starting 0x00 or 0xa0 go whole to both callbacks; for any
							// other frame usbFtdiData gets bytes 3 to len-2, dropping the header
							// and the last byte, e.g. 296 bytes of a 300-byte frame.
							if (recvTemp[0] == (byte) 0 || recvTemp[0] == (byte) 0xa0)
							{
								ftdiUsbReadListener.usbFtdiData(
										FtdiUsbReadListener.RESPONSE_SUCCESS,
										recvTemp, 0, len);
								ftdiUsbReadListener.usbFtdiDataAll(
										FtdiUsbReadListener.RESPONSE_SUCCESS,
										recvTemp, 0, len);
							} else
							{
								ftdiUsbReadListener.usbFtdiData(
										FtdiUsbReadListener.RESPONSE_SUCCESS, recvTemp,
										3, len - 4);
								ftdiUsbReadListener.usbFtdiDataAll(
										FtdiUsbReadListener.RESPONSE_SUCCESS, recvTemp,
										0, len);
							}
						}
					}
				}
				// Short pause between passes, taken after the lock is released.
				Thread.sleep(1);
			} catch (Exception e)
			{
				// Exceptions, including interrupts during the sleeps, are only logged; the loop
				// keeps running while bRun is true.
				Logger.info("Recv error", e.getMessage());
			}

		}
	}

	/**
	 * Sends numBytes from buffer on the same device the reader polls, without taking its lock; the
	 * result goes only to the log.
	 */
	public void write(byte[] buffer, int numBytes)
	{
		if (ft_Device.isOpen() == false)
		{
			Logger.error("j2xx", "SendMessage: device not open");
			return;
		}

		ft_Device.setLatencyTimer((byte) 16);

		int length = ft_Device.write(buffer, numBytes);

		// A partial write counts as failed; only a full write of numBytes is logged as success.
		if (length > 0 && length == numBytes)
		{
			Logger.info("Send", "WriteSuccess");
		} else
		{
			Logger.info("Send", "WriteFailed");
		}
	}
}
