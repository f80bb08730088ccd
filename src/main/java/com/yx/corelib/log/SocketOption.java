/*
 * Collects log files from a directory into upload lists and sends them to a log server over a
 * socket as a background task. The singleton SocketOption builds lists of SendMsgBean from a
 * folder. It then hands a copy to an UploadLogRunnable run on the ThreadPoolManager single
 * executor, and keeps the running task in uploadLogRunnable. The runnable walks a state machine:
 * connect, send client info, then for each file send its name, its data in chunks and its CRC32,
 * reading a numeric reply code after each step. Files the server accepts, or answers with code 2
 * at the client-info or file-name step, are deleted locally; a LogUploadCallBack, when given,
 * hears progress, success and failure.
 */
package com.yx.corelib.log;

import com.yx.corelib.R;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ConvertUtils;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.ThreadPoolManager;
import com.yx.corelib.model.FILE;
import com.yx.corelib.model.SendMsgBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class SocketOption
{
	public List<FILE> logFileList = null;

	private static SocketOption instances;

	public UploadLogRunnable uploadLogRunnable = null;

	/**
	 * Defaults to true; in this class it is only stored and returned through the getter and
	 * setter.
	 */
	public boolean isAutoUploadLog=true;

	/** The log server the uploads go to: R.string.log_server_host, port 10001. */
	public static String logServerHost = AppContextHolder.getString(R.string.log_server_host);
	public static int logServerPort = 10001;

	private SocketOption()
	{

	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static SocketOption getInstances()
	{
		if(instances == null)
		{
			instances = new SocketOption();
		}
		return instances;
	}

	/**
	 * interruptRunnable clears the run flag and closes the streams, so a run blocked on a socket
	 * read gets an exception and leaves its loop. The reference is then dropped so
	 * openSendRecvThread may start a fresh upload.
	 */
	public void cancleUploadRunnable()
	{
		if(uploadLogRunnable != null)
		{
			Logger.error("jdoe", " cancleUploadRunnable-------");

			uploadLogRunnable.interruptRunnable();
			ThreadPoolManager.getInstance().getSingleExecutor().cancel(uploadLogRunnable);
			uploadLogRunnable = null;
		}

	}

	public List<SendMsgBean> getSendFileList(String Path)
	{
		// Refills the shared logLists with one bean per .log or .op file: type 0, file name as
		// message. A size that fails to read is only printed, and the bean is still added. The
		// list returned is logLists itself, not a copy.
		logLists.clear();
		File dir = new File(Path);
		// If Path is not a readable directory, listFiles returns null and the empty list is
		// returned.
		File fs[] = dir.listFiles();
		if(fs == null)
		{
			return logLists;
		}
		for(File file : fs)
		{
			if(file.getName().endsWith(".log")||file.getName().endsWith(".op"))
			{
				SendMsgBean sbean = new SendMsgBean();
				sbean.setType(0);
				sbean.setMsg(file.getName());
				sbean.setSendFile(file);
				try
				{
					sbean.setSize(FileUtils.getFileSize(file));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				logLists.add(sbean);
			}
		}

		return logLists;

	}

	public List<FILE> getSendLogFileList(String Path)
	{
		// Builds a new logFileList of FILE records for the .log files in Path, at most 50 of them.
		// The count is checked before each add, so the 51st match returns the list as it stands.
		// Unlike getSendFileList, .op files are left out.
		logFileList = new ArrayList<FILE>();
		File dir = new File(Path);
		File fs[] = dir.listFiles();
		for(File file : fs)
		{
			if(file.getName().endsWith(".log"))
			{
				FILE mfile = new FILE();
				mfile.setNAME(file.getName());
				try
				{
					mfile.setSIZE(FileUtils.getFileSize(file));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				int size = logFileList.size();
				if(size >= 50)
				{
					return logFileList;
				}
				logFileList.add(mfile);
			}
		}
		return logFileList;
	}

	/**
	 * This static list is cleared and refilled by getSendFileList and getassignFileList.
	 * openSendRecvThread hands the runnable a copy of it, so a later call does not change the
	 * list that a running upload iterates.
	 */
	public static List<SendMsgBean> logLists = new ArrayList<SendMsgBean>();

	public static List<SendMsgBean> getLogLists()
	{
		return logLists;
	}

	// 根据筛选结果查找想要的文件

	public List<SendMsgBean> getassignFileList(String[] fileName, String path)
	{
		// Keeps only .log files whose exact name appears in fileName. A name listed twice adds the
		// same file twice, and an empty array leaves the list empty.
		logLists.clear();
		File dir = new File(path);
		File fs[] = dir.listFiles();
		for(File file : fs)
		{
			if(file.getName().endsWith(".log"))
			{
				for(int i = 0; i < fileName.length; i++)
				{
					if(fileName[i].equals(file.getName()))
					{
						SendMsgBean abean = new SendMsgBean();
						abean.setType(0);
						abean.setMsg(file.getName());
						abean.setSendFile(file);
						try
						{
							abean.setSize(FileUtils.getFileSize(file));
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						logLists.add(abean);
					}
				}

			}
		}
		return logLists;
	}

	public boolean getisAutoUploadLog()
	{
		return isAutoUploadLog;
	}

	public void setIsAutoUploadLog(boolean isAutoUploadLog)
	{
		this.isAutoUploadLog = isAutoUploadLog;
	}

	public void openSendLogThreadWithCallBack(LogUploadCallBack logUploadCallBack,ArrayList<SendMsgBean> list)
	{
		// Any running upload is stopped first, so this call always replaces it. The caller's list
		// is copied, so later changes to it do not reach the running task.
		Logger.error("jdoe", " openSendLogThreadWithCallBack--" + uploadLogRunnable);
		cancleUploadRunnable();
		uploadLogRunnable = new UploadLogRunnable(SocketOption.this,logUploadCallBack,new ArrayList<SendMsgBean>(list));
        ThreadPoolManager.getInstance().getSingleExecutor().execute(uploadLogRunnable);
	}
	/**
	 * 打开上传日志的线程（若尚未有上传任务）
	 * 
	 */
	public void openSendRecvThread()
	{
		// logLists is refilled from the log directory even when an upload is already running; that
		// running task keeps its own copy.
		getSendFileList(StoragePaths.logDir);
		Logger.error("jdoe", " 后台uploadLogRunnable--" + uploadLogRunnable);
		// run clears uploadLogRunnable when it ends, so a later call here can start a new upload.
		if(uploadLogRunnable == null)
		{
			uploadLogRunnable = new UploadLogRunnable(SocketOption.this,null,new ArrayList<SendMsgBean>(logLists));
			Logger.error("jdoe", " uploadLogRunnable = new UploadLogRunnable(null, logLists);");
            ThreadPoolManager.getInstance().getSingleExecutor().execute(uploadLogRunnable);
		}
	}

	/**
	 * Each packet it sends has the same layout. Byte 0 is 0, and byte 1 is the type: 0x00 client
	 * info, 0x10 file name, 0x20 file data, 0x30 CRC. Bytes 2 to 5 hold the whole packet length in
	 * big-endian order, then comes the payload, then one checksum byte: the low 8 bits of the sum
	 * of all earlier bytes. Replies use the same header, and their payload is a decimal reply
	 * code; the handled codes are 0, 1 and 2.
	 */
	public static class UploadLogRunnable implements Runnable
	{

		private SocketFeedbackAdapter socket;

		BufferedInputStream reader;
		private boolean isrun;
		PrintStream writer;

		/**
		 * Index in sendData of the file being sent. It moves on only when the server answers 2 to
		 * a file name, or 0 or 2 to a CRC.
		 */
		private int curr;

		/**
		 * States of run's loop, numbered in the order a normal upload passes through them;
		 * RECVCRCACK leads back to SENDFILENAME for the next file.
		 */
		private static final int NOCONNECT = 0x0; // socket未连接

		private static final int HAVECONNECT = NOCONNECT + 1; // socket已经连接,发送客户端信息

		private static final int RECVCLIENTACK = HAVECONNECT + 1; // 接收客户端信息响应数据

		private static final int SENDFILENAME = RECVCLIENTACK + 1; // 开始写入文件名请求

		private static final int RECVFILENAMEACK = SENDFILENAME + 1; // 收到文件名请求响应

		private static final int SENDLOGDATA = RECVFILENAMEACK + 1; // 日志文件内容

		private static final int RECVCRCACK = SENDLOGDATA + 1; // 收到CRC响应

		public List<SendMsgBean> sendData;

		final SocketOption socketOption;

		public LogUploadCallBack callback;

		private int state;

		/**
		 * sendList is stored as given, not copied; both callers in SocketOption pass a fresh copy.
		 * callback may be null, and every use of it checks for that.
		 */
		public UploadLogRunnable(SocketOption socketOption,LogUploadCallBack callback,List sendList)
		{
			super();
			this.socketOption = socketOption;
			isrun = true;
			state = NOCONNECT;
			curr = 0;
			sendData = sendList;
			this.callback = callback;
		}

		private void closeSocket()
		{
			// Closes the adapter, then the reader, then the writer. If one close throws, the later
			// ones are skipped and the fields keep their values; after a full close a second call
			// does nothing.
			try
			{
				if(socket != null)
				{
					socket.close();
				}
				if(reader != null)
				{
					reader.close();
				}
				if(writer != null)
				{
					writer.close();
				}

				socket = null;
				reader = null;
				writer = null;
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		private byte[] getFileNamebyte(String filename)
		{
			byte[] saveFileName = filename.getBytes();
			// Example for "a.log": len is 6 + 5 + 1 = 12, giving 00 10 00 00 00 0C, then the five
			// name bytes in the platform default charset. The checksum is 16 + 12 + 97 + 46 + 108
			// + 111 + 103 = 493, kept as 493 - 256 = 237, or 0xED. The last slot is still 0 while
			// summing, so it adds nothing.
			int len = 6 + saveFileName.length + 1;
			byte[] mSendData = new byte[len];
			mSendData[0] = (byte)0;
			mSendData[1] = (byte)0x10;
			byte[] lens = intToByteArray(len);
			System.arraycopy(lens, 0, mSendData, 2, lens.length);
			System.arraycopy(saveFileName, 0, mSendData, 6, saveFileName.length);
			byte check = 0;
			for(int j = 0; j < mSendData.length; j++)
			{
				check += mSendData[j];
			}
			mSendData[mSendData.length - 1] = check;
			return mSendData;

		}

		/* 读取数据 */
		private String readServiceData() throws IOException
		{

			// Reads one reply packet a byte at a time: six header bytes, then requestLength - 6
			// more. It returns the payload as text without the final checksum byte, which is not
			// compared. A stream end raises IOException, which run handles like any socket
			// failure.
			int len = 0;
			int tempread = 0;
			try
			{
																	/* 表示包头的长度 */
				byte[] hearder = new byte[6]; 		/*
														 * 包头[2字节, 数据长度 4] 表示包头后面具体数据的长度
														 */
				byte[] buffer = new byte[1];
				do{
					tempread = reader.read(buffer);
					if(tempread < 0)
					{
						throw new IOException("Connection closed while reading packet header");
					}
					len += tempread;
					if(tempread > 0)
					{
						hearder[len - 1] = buffer[0];
					}
				}while(len != 6);

				/*****先解析包头*******/
				len = 0;
				int requestLength = 0;

				// 主要解析包头的数据长度int
				int a = 0xff000000;
				int b = 0x00ff0000;
				int c = 0x0000ff00;
				int d = 0xff;

				// Big-endian length from bytes 2 to 5; the masks drop the sign extension of each
				// shifted byte. Example: header 00 00 00 00 00 08 gives 8, so 2 body bytes follow
				// and the string is the first of them.
				requestLength = (d & hearder[5]) | ((c & (hearder[4] << 8)) | ((b & (hearder[3] << 16)))
						| ((a & (hearder[2] << 24))));
				// Below 7 there is no room for the checksum byte, and the string length
				// requestLength - 7 would be negative.
				if(requestLength < 7)
				{
					throw new IOException("Invalid packet length: " + requestLength);
				}
				ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(); /* 表示除去包头所要接受的数据长度 */
				do{
					tempread = reader.read(buffer);
					if(tempread < 0)
					{
						throw new IOException("Connection closed while reading packet body");
					}
					len += tempread;
					if(tempread > 0)
					{
						bodyStream.write(buffer[0]);
					}
				}while(len != requestLength - 6);
				byte[] databody = bodyStream.toByteArray();

				String str = new String(databody, 0, requestLength - 7);
				return str;

			}
			catch(Exception e)
			{
				throw e;
			}
		}

		public byte[] getClientInfo()
		{
			// Client info packet of type 0x00, whose payload is StoragePaths.searchPath in the
			// platform default charset; framing and checksum match getFileNamebyte.
			String filename = StoragePaths.searchPath;
			byte[] info = filename.getBytes();
			int len = 6 + info.length + 1;
			byte[] mSendData = new byte[len];
			mSendData[0] = (byte)0;
			mSendData[1] = 0;
			byte[] lens = intToByteArray(len);
			System.arraycopy(lens, 0, mSendData, 2, lens.length);
			System.arraycopy(info, 0, mSendData, 6, info.length);
			byte check = 0;
			for(int j = 0; j < mSendData.length; j++)
			{
				check += mSendData[j];
			}
			mSendData[mSendData.length - 1] = check;
			return mSendData;

		}

		public byte[] intToByteArray(int i)
		{
			// Writes only the bytes the value needs into the low end of a 4-byte array, leaving
			// the higher bytes 0, which gives big-endian order for the positive lengths used here.
			// Example: 300 has 23 leading zeros, num = (40 - 23) / 8 = 2, so the array is 00 00 01
			// 2C. For 0, num is 1 and the array stays all zero.
			int num = (40 - Integer.numberOfLeadingZeros(i < 0 ? ~i : i)) / 8;
			byte[] byteArray = new byte[4];
			for(int n = 0; n < num; n++)
			{
				byteArray[4 - 1 - n] = (byte)(i >>> (n * 8));
			}
			return (byteArray);
		}

		public void interruptRunnable()
		{
		    // Called from another thread by cancleUploadRunnable. Closing the streams is what
		    // wakes a run blocked in readServiceData; clearing isrun alone is seen only at the
		    // next loop check or chunk.
		    isrun=false;
		    closeSocket();
		}

		private String sendLogData(PrintStream printStream, BufferedInputStream stream, LogUploadCallBack callback)
				throws IOException
		{
			// Each read of up to 1024 bytes goes out as one 0x20 packet, followed by a 30 ms
			// pause. onUploadProgress gets that chunk's byte count, not a running total. Clearing
			// isrun stops the loop before the next chunk is written, and the CRC of the bytes
			// already read is still returned.
			byte[] buffer = new byte[1024];
			int size = 0;
			CRC32 crc = new CRC32();
			while((size = stream.read(buffer)) != -1)
			{
				if(!isrun)
				{
				    break;
				}
				printStream.write(sendFileData(size, buffer));
				Logger.error("jdoe", "正在发送文件数据");

				try
				{
					Thread.sleep(30);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				crc.update(buffer, 0, size);
				if(callback != null)
				{
					callback.onUploadProgress(size);
				}
			}

			return ConvertUtils.longToString(crc.getValue());
		}

		private byte[] sendFileData(int size, byte[] data)
		{
			// Only the first size bytes of data are framed, since the last read may not fill the
			// buffer; a full chunk makes a packet of 6 + 1024 + 1 = 1031 bytes.
			int len = 6 + size + 1;
			byte[] InfoByte = new byte[len];
			InfoByte[0] = (byte)0;
			InfoByte[1] = (byte)0x20;
			byte[] lens = intToByteArray(len);
			System.arraycopy(lens, 0, InfoByte, 2, lens.length);
			byte[] iByte = new byte[size];
			for(int n = 0; n < size; n++)
			{
				iByte[n] = data[n];
			}
			System.arraycopy(iByte, 0, InfoByte, 6, iByte.length);
			byte check = 0;
			for(int j = 0; j < InfoByte.length; j++)
			{
				check += InfoByte[j];
			}
			InfoByte[InfoByte.length - 1] = check;
			return InfoByte;

		}

		private void sendCRC(PrintStream printStream, String crc) throws IOException
		{
			// The payload is the CRC text from ConvertUtils.longToString, framed as a 0x30 packet
			// the same way as a file name.
			byte[] saveFileName = crc.getBytes();
			int len = 6 + saveFileName.length + 1;
			byte[] mSendData = new byte[len];
			mSendData[0] = (byte)0;
			mSendData[1] = (byte)0x30;
			byte[] lens = intToByteArray(len);
			System.arraycopy(lens, 0, mSendData, 2, lens.length);
			System.arraycopy(saveFileName, 0, mSendData, 6, saveFileName.length);
			byte check = 0;
			for(int j = 0; j < mSendData.length; j++)
			{
				check += mSendData[j];
			}
			mSendData[mSendData.length - 1] = check;
			printStream.write(mSendData);
			Logger.error("jdoe", "发送文件crc" + crc + "crcstr!");

		}

		/**
		 * 尝试进行socket连接
		 */
		public boolean openConnection()
		{
			try
			{
		        // Any exception from the adapter lookup returns false; run then stops without
		        // retrying and reports onSocketException.
		        socket = SocketFeedbackAdapter.getSocketAdapterInstance(logServerHost, logServerPort);

				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public void run()
		{
			// Each pass runs one state step, and every failure path clears isrun, so a lost
			// connection is never retried. A reply code not handled in a switch leaves state
			// unchanged, so the same step reads the next reply. A reply that is not a number
			// throws NumberFormatException, which is handled like a socket failure.
			while(isrun)
			{
				switch(state)
				{
					case NOCONNECT:
						if(openConnection())
						{
							try
							{
								// The streams come from the adapter returned by the no-argument
								// getter, which replaces the one openConnection stored. Autoflush
								// on the PrintStream pushes each packet out as it is written.
								socket = SocketFeedbackAdapter.getSocketAdapterInstance();
								reader = new BufferedInputStream(socket.openInputStream());
								writer = new PrintStream(socket.openOutputStream(), true);
								state = HAVECONNECT;
							}
							catch(IOException e)
							{
								e.printStackTrace();
								closeSocket();
								state = NOCONNECT;
								isrun = false;
								if(callback != null)
								{
									callback.onSocketException();
								}
							}
						}
						else
						{
							state = NOCONNECT;
							isrun = false;
							if(callback != null)
					        {
					            callback.onSocketException();
					        }
						}

						break;

					case HAVECONNECT:
						byte[] buffer = getClientInfo();

						try
						{
							writer.write(buffer);
							state = RECVCLIENTACK;

						}
						catch(Exception e)
						{
						    state = NOCONNECT;
		                    isrun = false;
							closeSocket();
							e.printStackTrace();
							try
							{
								Thread.sleep(10);
							}
							catch(InterruptedException ex)
							{
								ex.printStackTrace();
							}
							if(callback != null)
							{
								callback.onSocketException();
							}
						}

						break;

					case RECVCLIENTACK:
						String ackCode;
						try
						{
							ackCode = readServiceData();
							// 0 starts the file loop and 1 sends the client info again. 2 deletes
							// every queued file, stops, and reports through onSocketException
							// rather than a success call.
							switch(Integer.parseInt(ackCode))
							{
							// 服务器允许上传，则进入下一个请求状态
								case 0:
									state = SENDFILENAME;
									break;

								// 重新进入HAVECONNECT状态
								case 1:
									state = HAVECONNECT;
									break;
								// 删除待发送的文件并停止上传
								case 2:
								    state = NOCONNECT;
									for(SendMsgBean bean:sendData)
									{
									    FileUtils.removeFile(bean.getSendFile().getAbsolutePath());
									}
									isrun = false;
									if(callback != null)
									{
										callback.onSocketException();
									}
									break;
							}
						}
						catch(Exception e)
						{
							state = NOCONNECT;
							isrun = false;
							closeSocket();
							e.printStackTrace();
							try
							{
								Thread.sleep(10);
							}
							catch(InterruptedException ex)
							{
								ex.printStackTrace();
							}
							if(callback != null)
							{
								callback.onSocketException();
							}
						}

						break;

					case SENDFILENAME:

						// curr reaching the list size means every file has been handled, which
						// happens right after the handshake for an empty list; this is the only
						// path to onUploadLogSuccess.
						if(curr < sendData.size())
						{
							byte[] fileNamebyte = getFileNamebyte(sendData.get(curr).getMsg());
							try
							{
								writer.write(fileNamebyte);
								state = RECVFILENAMEACK;
							}
							catch(Exception e)
							{
								state = NOCONNECT;
								isrun = false;
								closeSocket();
								e.printStackTrace();
								try
								{
									Thread.sleep(10);
								}
								catch(InterruptedException e1)
								{
									e1.printStackTrace();
								}
								if(callback != null)
								{
									callback.onSocketException();
								}
							}

						} else {
						    state = NOCONNECT;
						    isrun = false;
						    curr = 0;
						    closeSocket();
						    //上传日志已经成功
						    if(callback != null)
						    {
						        callback.onUploadLogSuccess();
						    }
	                    }

						break;

					case RECVFILENAMEACK:
					    try {

	    					ackCode = readServiceData();
	    					// 0 goes on to send the file data and 1 resends the same name. 2
	    					// deletes the local file and moves to the next one without sending it.
	    					switch(Integer.parseInt(ackCode))
	    					{
	    						case 0:
	    							state = SENDLOGDATA;
	    							break;

	    						// 重新进入SENDFILENAME状态
	    						case 1:
	    							state = SENDFILENAME;
	    							break;

	    						// 删除该文件，进入SENDFILENAME状态并写入下一个文件
	    						case 2:
	    						    FileUtils.removeFile(sendData.get(curr).getSendFile().getAbsolutePath());
	    							state = SENDFILENAME;
	    							curr++;
	    							break;
	    					}
					    } catch (Exception e) {
					        state = NOCONNECT;
	                        isrun = false;
	                        e.printStackTrace();
	                        closeSocket();
	                        try
	                        {
	                            Thread.sleep(10);
	                        }
	                        catch(InterruptedException e1)
	                        {
	                            e1.printStackTrace();
	                        }
	                        if(callback != null)
	                        {
	                            callback.onSocketException();
	                        }
	                    }

						break;

					case SENDLOGDATA:
					    try {
	    					// onUploadPosition reports the index before any data is sent. The file
	    					// stream is closed in the finally even if sending throws, and the CRC
	    					// is sent only after the data loop returns.
	    					BufferedInputStream stream = new BufferedInputStream(new FileInputStream(sendData.get(curr)
	    							.getSendFile().getAbsoluteFile()));
	    					if(callback != null)
	    					{
	    						callback.onUploadPosition(curr);
	    					}
	    					String crc;
	    					try
	    					{
	    						crc = sendLogData(writer, stream, callback);
	    					}
	    					finally
	    					{
	    						stream.close();
	    					}
	    					sendCRC(writer, crc);
	    					if(callback != null)
	    					{
	    						callback.onUploadCRC();
	    					}
	    					state = RECVCRCACK;
					    } catch (Exception e) {
					        state = NOCONNECT;
	                        isrun = false;
	                        closeSocket();
	                        e.printStackTrace();
	                        try
	                        {
	                            Thread.sleep(10);
	                        }
	                        catch(InterruptedException e1)
	                        {
	                            e1.printStackTrace();
	                        }
	                        if(callback != null)
	                        {
	                            callback.onSocketException();
	                        }
					    }

						break;

					case RECVCRCACK:
					    try {
	    					ackCode = readServiceData();
	    					Logger.error("jdoe", "服务器返回crc" + ackCode);
	    
	    					// 0 means the server accepted the CRC: the file is deleted and the
	    					// next one starts. 1 sends the same file again from its name, and 2
	    					// moves on while leaving the file on disk.
	    					switch(Integer.parseInt(ackCode))
	    					{
	    						case 0:
	    						    // 删除文件
	    						    FileUtils.removeFile(sendData.get(curr).getSendFile().getAbsolutePath());
	    							curr++;
	    							state = SENDFILENAME;
	    							break;
	    						case 1:
	    							Logger.error("jdoe", "服务器crc校验失败 1....");
	    							state = SENDFILENAME;
	    							break;
	    						case 2:
	    							Logger.error("jdoe", "服务器crc校验失败 2 ....");
	    							state = SENDFILENAME;
	    							curr++;
	    							break;
	    					}
	    				} catch (Exception e) {
	    				    // State is not reset here as in the other reply steps, but with isrun
	    				    // cleared the loop ends anyway.
	    				    e.printStackTrace();
	                        closeSocket();
	                        isrun = false;
	                        if(callback != null)
	                        {
	                            callback.onSocketException();
	                        }
	                    }

						break;
				}
			}
			closeSocket();
			// Clears the outer reference only if no newer runnable has replaced this one, so an
			// upload started by openSendLogThreadWithCallBack while this one winds down keeps its
			// slot.
			if(socketOption.uploadLogRunnable == this)
			{
				socketOption.uploadLogRunnable = null;
			}
		}
	}

}
