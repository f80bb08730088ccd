/*
 * Uploads one feedback report over a socket as a state machine: run loops on currstate, and each
 * pass either writes one framed message or reads one reply, until bWorked is cleared. The order is
 * connect, client info, JSON text, then for each file its name, its data chunks and a trailing
 * whole-content frame, and finally a completion frame. Each reply is read by readServiceData and
 * parsed as an integer, where 0 advances and 2 aborts. A failure stops the loop and reports a
 * message through onFeedBackField, while a full run ends with onFeedBackSuccess. All outgoing
 * frames share one layout: head byte 0x01, a type byte, a 4-byte big-endian total length, the
 * payload and a one-byte additive checksum.
 */
package com.yx.uilib.feedback.engine;

import com.yx.corelib.log.SocketFeedbackAdapter;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.feedback.callback.FeedBackCallBack;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import lombok.SneakyThrows;

/*******************************************************************
 *
 * Description : 发送线程
 *
 *******************************************************************/
public class FeedBackRunnable implements Runnable{
	
	
	public static final int FEEDBACKSOCKETPORT = 4402;
	/**
	 * Where the feedback server listens; a test points these at the server replacement.
	 */
	public static String feedbackHost = "feedback.example";
	/**
	 * Paired with feedbackHost; both are static and read by createSocketLink at connect time, so a
	 * change affects every instance that connects afterwards.
	 */
	public static int feedbackPort = 10001;
	/**
	 * Loop flag of run; each ending path clears it, so an instance performs one upload and a
	 * second call to run returns at once.
	 */
	public boolean bWorked = true;
	public SocketFeedbackAdapter socketadapter;
	
	public BufferedInputStream reader;
	public PrintStream writer;
	
	public FeedBackCallBack mcallBack;
	
	public static final int NOCONNECT = 0 ;
	public static final int HAVECONNECT = 1; 
	public static final int RECVCLIENTACK = 2;
	public static final int SENDJSONDATA = 3;
	public static final int RECJSONDATAACK = 4;
	public static final int SENDFILENAME = 5;
	public static final int RECVFILENAMEACK = 6;
	public static final int SENDPICDATA = 7 ;
	public static final int RECVCRCACK = 8;
	public static final int SENGFEEDBAKCMP = 9;
	public static final int RECVSENDCMP = 10;
	
	/**
	 * Next step of run, one of the constants above; each ending path resets it to NOCONNECT.
	 */
	public int currstate = NOCONNECT;
	/**
	 * Index into mpics of the file being sent; it advances only after the server answers 0 to that
	 * file's trailing frame in RECVCRCACK.
	 */
	public int currpic = 0;
	
	public String mjsonData;
	public List<FileBean> mpics;

	
	public FeedBackRunnable(FeedBackCallBack callBack ,String jsonData ,List<FileBean> pics){
		this.mcallBack = callBack;
		this.mjsonData = jsonData;
		this.mpics = pics;
	}
	@Override
	public void run() {
		while(bWorked){
			switch(currstate){
				case NOCONNECT:
					// Connecting and opening streams are separate steps: createSocketLink obtains
					// the adapter for feedbackHost and feedbackPort, then the streams come from
					// the adapter returned by the no-argument getSocketAdapterInstance.
					if(createSocketLink()){
						try {
							socketadapter = SocketFeedbackAdapter.getSocketAdapterInstance();
							reader = new BufferedInputStream(socketadapter.openInputStream());
							// Autoflush is on, so each frame written below is pushed out before
							// the matching reply is awaited.
							writer = new PrintStream(socketadapter.openOutputStream(),true);
							currstate = HAVECONNECT;
						} catch (IOException e) {
							e.printStackTrace();
							closeSocket();
							currstate = NOCONNECT;
							bWorked = false;
							if(mcallBack != null)
								mcallBack.onFeedBackField("获得socket输入输出流错误!");
						}
					}else{
						currstate = NOCONNECT;
						bWorked = false;
						if(mcallBack != null)
							mcallBack.onFeedBackField("连接服务器失败");
					}
					break;
				case HAVECONNECT://协议连接数据包含clinet name
					// Type-0 frame whose payload is StoragePaths.searchPath.
					byte[] clientinfo = getClientInfo();
					try {
						writer.write(clientinfo);
						currstate = RECVCLIENTACK;
					} catch (Exception e) {
						e.printStackTrace();
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("发送客户端编号异常!");
					}
					break;
				case RECVCLIENTACK:
					try {
						// Replies are decimal strings; a non-numeric reply makes parseInt throw
						// and lands in the catch below, ending the upload. Codes other than 0 and
						// 2 leave the state unchanged, so the next pass reads another reply.
						String mestype = readServiceData();
						int type = Integer.parseInt(mestype);
						switch(type){
							case 0:
								currstate = SENDJSONDATA;
								break;
							case 2:
								currstate = NOCONNECT;
								bWorked = false;
								closeSocket();
								if(mcallBack != null)
									mcallBack.onFeedBackField("服务器返回客户端名称异常");
								break;
						}
					} catch (Exception e1) {
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						e1.printStackTrace();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("接收服务器数据异常（clinetinfo）");
					}
					break;
				case SENDJSONDATA://发送json数据
					// Type-0x10 frame carrying mjsonData.
					byte[] jsondata = jsonDataByte(mjsonData);
					try {
						writer.write(jsondata);
						currstate = RECJSONDATAACK;
					} catch (Exception e) {
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						e.printStackTrace();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("发送jsondata异常");
					}
					break;
				case RECJSONDATAACK: 
					try {
						String jsondataack =  readServiceData();
						int type = Integer.parseInt(jsondataack);
						switch(type){
							case 0:
								currstate = SENDFILENAME;
								break;
							case 2:
								currstate = NOCONNECT;
								bWorked = false;
								closeSocket();
								if(mcallBack != null)
									mcallBack.onFeedBackField("jsondata数据解析异常!");
								break;
						}
					} catch (Exception e) {
						currstate = NOCONNECT;
						bWorked = false;
						e.printStackTrace();
						closeSocket();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("接收服务器反馈异常（jsondata）");
					}
					break;
				case SENDFILENAME://发送图片或音频名称
					// Once every file has been acknowledged, or at once when the list is empty,
					// the completion frame is sent next.
					if(currpic < mpics.size()){
						byte[] filename = getFileNamebyte(mpics.get(currpic).getFileName());
						try {
							writer.write(filename);
							currstate = RECVFILENAMEACK;
						} catch (Exception e2) {
							currstate = NOCONNECT;
							bWorked = false;
							closeSocket();
							e2.printStackTrace();
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(mcallBack != null)
								mcallBack.onFeedBackField("发送文件名异常");
						}
					}else{
						currstate = SENGFEEDBAKCMP;
					}
					break;
				case RECVFILENAMEACK:
					try {
						String messtri = readServiceData();
						int mestr = Integer.parseInt(messtri);
						// Reply code 0 moves on and 2 is a rejection. Any other code keeps waiting
						// for a further reply.
						switch(mestr){
							case 0:
								currstate = SENDPICDATA;
								break;
							case 2:
								currstate = NOCONNECT;
								bWorked = false;
								closeSocket();
								if(mcallBack != null)
									mcallBack.onFeedBackField("服务器返回文件名称异常");
								break;
						}
					} catch (Exception e1) {
						currstate = NOCONNECT;
						bWorked = false;
						e1.printStackTrace();
						closeSocket();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("接收服务器反馈信息异常!文件名称");
					}
					break;
				case SENDPICDATA:
					try {
						// The file is read twice: streamed here as 0x30 data frames, with the
						// stream closed in finally, then read whole by sendCRC for the trailing
						// 0x40 frame.
						BufferedInputStream messagereader = new BufferedInputStream(new FileInputStream(mpics.get(currpic).getFilePath()));
						try {
							sendFileData(writer ,messagereader ,(byte)(0x30));
						} finally {
							messagereader.close();
						}
						sendCRC(writer, new File(mpics.get(currpic).getFilePath()));
						currstate = RECVCRCACK;
					} catch (Exception e1) {
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						e1.printStackTrace();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("发送文件或文件crc异常");
					}
					break;
				case RECVCRCACK:
					try {
						String messtri = readServiceData();
						int mestr = Integer.parseInt(messtri);
						switch(mestr){
							case 0:
								// Only this path moves on to the next file, by returning to
								// SENDFILENAME with the advanced index.
								currpic++;
								currstate = SENDFILENAME;
								break;
							case 2:
								currstate = NOCONNECT;
								bWorked = false;
								closeSocket();
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(mcallBack != null)
									mcallBack.onFeedBackField("服务器返回crc校验失败");
								break;
						}
					} catch (Exception e1) {
						
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						e1.printStackTrace();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("接收服务器反馈crc校验异常");
					}
					break;
				case SENGFEEDBAKCMP:
					// Type-0x50 frame whose payload is the literal text FEEDBACKCMP.
					byte[] calculation = getFeedBackCmpByte("FEEDBACKCMP");
					try {
						writer.write(calculation);
						currstate = RECVSENDCMP;
					} catch (Exception e) {
						currstate = NOCONNECT;
						bWorked = false;
						closeSocket();
						e.printStackTrace();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						if(mcallBack != null)
							mcallBack.onFeedBackField("发送FEEDBACKCMP异常");
					}
					break;
				case RECVSENDCMP:
					try {
						String recvcmp = readServiceData();
						int mestr = Integer.parseInt(recvcmp);
						switch(mestr){
							case 0:
								// Success and rejection both reset currpic and close the socket;
								// only reply 0 reports success.
								currstate = NOCONNECT;
								bWorked = false;
								currpic = 0;
								closeSocket();
								if(mcallBack != null)
									mcallBack.onFeedBackSuccess();
								break;
							case 2:
								currstate = NOCONNECT;
								bWorked = false;
								currpic = 0;
								closeSocket();
								if(mcallBack != null)
									mcallBack.onFeedBackField("服务器返回问题反馈字符串异常！");
								break;
						}
					} catch (Exception e1) {
						
						currstate = NOCONNECT;
						bWorked = false;
						e1.printStackTrace();
						closeSocket();
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if(mcallBack != null)
							mcallBack.onFeedBackField("接收服务器校验完成标志异常");
					}
					break;
			}
		}
	}
	
	//创建socket链接
	public boolean createSocketLink(){
		// Returns true when the adapter for feedbackHost and feedbackPort is obtained without an
		// IOException; otherwise it prints the exception and returns false.
		boolean bSuccess;
		try {
			socketadapter = SocketFeedbackAdapter.getSocketAdapterInstance(feedbackHost, feedbackPort);
			bSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
			bSuccess = false;
			return bSuccess;
		}
		return bSuccess;
	}
	//协议连接数据包含clinet name
	public byte[] getClientInfo(){
		String clientinfo = StoragePaths.searchPath;
		byte[] info1 = clientinfo.getBytes();
		// Total frame length is 2 header bytes, 4 length bytes, the payload and 1 checksum byte,
		// e.g. a 10-byte payload gives 17.
		int msglen = 6 + info1.length + 1;
		byte[] info = new byte[msglen];
		int sum = 0;
		int len = 0;
		info[len++] = 1; //作为头部
		info[len++] = 0; //作为数据类型
		
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, info, len, messleng.length);
		len += 4 ;
		System.arraycopy(info1, 0, info, len, info1.length);
		
		// The checksum slot is still 0 while summing, so the sum covers every other byte; only its
		// low 8 bits are stored, e.g. bytes totalling 300 store 44.
		for(int i = 0 ; i < info.length ; i++){
			sum += info[i];
		}
		info[msglen-1] = (byte)sum; 	//作为校验位
		return info;
	}
	
	
	private byte[] jsonDataByte(String jsondata){
		
		final byte HEAD = 0x01; 
		final byte DATATYPE = 0x10; 
		// getBytes uses the platform default charset, and the length field counts encoded bytes,
		// not characters.
		byte[] messbyte = jsondata.getBytes();
		int msglen = 6 + messbyte.length + 1;
		byte[] message = new byte[msglen];
		
		/********打包数据************/
		int len = 0;
		message[len++] = HEAD;
		message[len++] = DATATYPE;
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, message, len, messleng.length);
		
		len += 4 ;
		System.arraycopy(messbyte, 0, message, len, messbyte.length);
		int sum = 0;
		for(int i = 0 ; i < message.length ; i++){
			sum += message[i];
		}
		message[msglen-1] = (byte)sum; 	//作为校验位
		return message;
		
	}
	
	/**
	 * Same frame layout as jsonDataByte, typed 0x20, carrying the FileBean's file name.
	 */
	private byte[] getFileNamebyte(String filename){
		
		final byte HEAD = 0x01; 
		final byte DATATYPE = 0x20; 
		byte[] messbyte = filename.getBytes();
		int msglen = 6 + messbyte.length + 1;
		byte[] message = new byte[msglen];
		
		/********打包数据************/
		int len = 0;
		message[len++] = HEAD;
		message[len++] = DATATYPE;
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, message, len, messleng.length);
		
		len += 4 ;
		System.arraycopy(messbyte, 0, message, len, messbyte.length);
		int sum = 0;
		for(int i = 0 ; i < message.length ; i++){
			sum += message[i];
		}
		message[msglen-1] = (byte)sum; 	//作为校验位
		return message;
		
	}
	
	/**
	 * Builds the type-0x50 completion frame in the same layout as the other builders.
	 */
	private byte[] getFeedBackCmpByte(String message){
		final byte HEAD = 0x01; 
		final byte DATATYPE = 0x50; 
		byte[] messbyte = message.getBytes();
		int msglen = 6 + messbyte.length + 1;
		byte[] calculation = new byte[msglen];
		
		/********打包数据************/
		int len = 0;
		calculation[len++] = HEAD;
		calculation[len++] = DATATYPE;
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, calculation, len, messleng.length);
		
		len += 4 ;
		System.arraycopy(messbyte, 0, calculation, len, messbyte.length);
		int sum = 0;
		for(int i = 0 ; i < calculation.length ; i++){
			sum += calculation[i];
		}
		calculation[msglen-1] = (byte)sum;
		return calculation;
	}
	
	/**
	 * Sends one frame per read of up to 1024 bytes until read returns -1, so an empty file sends
	 * no data frames and a 2500-byte file sends three.
	 */
	public void sendFileData(PrintStream messageoos ,BufferedInputStream messagereader ,byte DATATYPE) throws IOException{
		byte[] picdata = new byte[1024]; //每次读取的字节数组
		while(true){
			int len = messagereader.read(picdata);
			if(len != -1){
				messageoos.write(sendData(len,picdata ,DATATYPE));
			}else{
				break;
			}
		}
	}
	/**
	 * Frames only the first datalen bytes because a read may fill the buffer partly; a full
	 * 1024-byte chunk gives a 1031-byte frame whose length bytes are 00 00 04 07.
	 */
	private byte[] sendData(int datalen ,byte[] data ,byte DATATYPE){
		final byte HEAD = 0x01; 
		int msglen = 6 + datalen + 1;
		byte[] message = new byte[msglen];
		
		
		/********打包数据************/
		int len = 0;   //表示当前已经复制数据的长度
		message[len++] = HEAD;//将头部复制到数组首地址
		message[len++] = DATATYPE;
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, message, len, messleng.length);
		
		len += 4 ;
		
		byte[] mdata = new byte[datalen];
		for(int i = 0 ; i < datalen ; i++){
			mdata[i] = data[i];
		}
		System.arraycopy(mdata, 0, message, len, mdata.length);
		
		int sum = 0;
		for(int i = 0 ; i < message.length ; i++){
			sum += message[i];
		}
		message[msglen-1] = (byte)sum; 	//作为校验位
		return message;
	}
	
	
	/**
	 * The payload is the file's whole content read as text by FileUtils.readFileToString and
	 * re-encoded with getBytes, framed as type 0x40.
	 */
	private void sendCRC(PrintStream messageoos,File file) throws IOException{
		final byte HEAD = 0x01; 
		final byte DATATYPE = 0x40; 
		String filestr = FileUtils.readFileToString(file);
		byte[] messbyte = filestr.getBytes();
		int msglen = 6 + messbyte.length + 1;
		byte[] calculation = new byte[msglen];
		
		/********打包数据************/
		int len = 0;
		calculation[len++] = HEAD;
		calculation[len++] = DATATYPE;
		
		byte[] messleng = intToByteArray(msglen);//作为数据长度
		System.arraycopy(messleng, 0, calculation, len, messleng.length);
		
		len += 4 ;
		System.arraycopy(messbyte, 0, calculation, len, messbyte.length);
		int sum = 0;
		for(int i = 0 ; i < calculation.length ; i++){
			sum += calculation[i];
		}
		calculation[msglen-1] = (byte)sum;
		messageoos.write(calculation);
	}
	
	public byte[] intToByteArray( int i ) { 
		// n is the count of significant bytes, written right-aligned to give big-endian with
		// leading zero bytes; e.g. 1031 has 21 leading zeros, n = (40-21)/8 = 2, so b = {0, 0,
		// 0x04, 0x07}. Zero gives n = 1 and an all-zero array.
		int n = (40 - Integer.numberOfLeadingZeros(i < 0 ? ~i : i))/8;  
		byte[] b = new byte[4]; 
		for(int j = 0 ; j < n ; j++)
			b[4-1-j] = (byte)(i>>>8*j); //从byte[]的合适位置开始写入数据 
		return b; 
	}

	/**
	 * SneakyThrows lets the IOException and EOFException escape without a throws clause; each call
	 * in run catches Exception.
	 */
	@SneakyThrows
	public String readServiceData(){
		// The 6 header bytes are read one at a time; bytes 2 to 5 hold the big-endian total length
		// and the first two are not inspected.
		byte[] headlen = new byte[6]; // 存储服务器返回的协议头部和数据长度
		int len = 0 ;
		try{
			byte[] a = new byte[1];
			do{
				a = new byte[1];
				len += reader.read(a);
				headlen[len-1] = a[0];
			}while(len != 6);
			int headlength = 0;
			// Each byte is masked before OR-ing so sign extension of Java's signed bytes cannot
			// spill into higher bits; header bytes 00 00 00 08 give 8.
			headlength = ((headlen[5]) & 0xff | ((headlen[4] << 8) & 0xff00) | ((headlen[3] << 16) & 0xff0000)
					   | ((headlen[2] << 24) & 0xff000000));
			// The payload count includes the trailing checksum byte, so a length of 8 means 2
			// bytes follow: one byte of text and the checksum.
			int datalen = headlength - 6;
			// At least one byte is required because the last byte is dropped below.
			if(datalen < 1){
				throw new IOException("invalid data length: " + datalen);
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			
			// Collects exactly datalen bytes one at a time; end of stream before that throws
			// EOFException.
			while(data.size() < datalen){
				int b = reader.read();
				if(b == -1){
					throw new EOFException();
				}
				data.write(b);
			}
			byte[] databytes = data.toByteArray();
			// Drops the last byte, the checksum, and decodes the rest with the default charset,
			// giving a reply such as "0".
			String result = new String(databytes ,0, databytes.length - 1);
			return result;
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Closes the adapter and both streams and clears the fields, so a later call does nothing; run
	 * calls it on most of its ending paths.
	 */
	public void closeSocket(){
		try {
			if(socketadapter != null)
				socketadapter.close();
			if(reader != null)
				reader.close();
			if(writer != null)
				writer.close();
			socketadapter = null;
			reader = null;
			writer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
