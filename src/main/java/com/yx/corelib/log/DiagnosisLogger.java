/*
 * Writes three kinds of log file through static writers and file references shared by all callers.
 * The first is a diagnosis log in StoragePaths.logDir that starts with encrypted device and
 * app-version lines; it is named .tmp while open and .log once closed. The second is an
 * app-operation log in the same directory, named .imp while open and .op once closed. The third is
 * a feedback log in the feedback directory. insertLogger, insertActivityLogger and
 * insertFeedBackLog each get the current file and writer, create them on first use, and append one
 * flushed line. getInstances must run first, since the header code reads the context it stores.
 */
package com.yx.corelib.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.util.CodecUtil;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.DesCipher;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.jsonbean.login.DiagnosisInfo;
import com.yx.corelib.model.DiagnosisBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断日志、问题反馈日志及APP操作行为日志
 */
public class DiagnosisLogger {
	private static final int LOGSIZE = 512 * 1024;
	public static final int STEPMEG = 0;
	public static final int SENDMEG = 1;
	public static final int RECVMEG = 2;
	public static final int RESULTMEG = 23;
	public static final int TIMEOVER = 24;
	public static final int INSERTHEAD = 25;
	public static final int FUNCMSG = 26;
	public static final int APPEXCEPTIONINDIA = 27;
	public static final int DIAFUNCTIONS = 28;
	public static final int DIASYSTEM = 29;
	public static final int ACTIVESYSRESULT = 30;
	public static final int FUNCTIONDATA = 31;
	public static final int SUBFUNCTION = 32;
	public static final int APPEXCEPTIONOUTDIA = 54;

	/**
	 * 记录APP界面切换的操作行为
	 */
	public static final int RECORDACTIVITYS = 50;
	/**
	 * 关闭记录APP界面切换的操作行为
	 */
	public static final int CLOSERECORDACTIVITYS = 51;

	/**
	 * 记录车辆诊断点击的操作行为
	 */
	public static final int VDISENDMEG = 52;

	/**
	 * 记录车辆诊断回复的操作行为
	 */
	public static final int VDIRECVMEG = 53;

	/**
	 * Created once and never reset; all logging state lives in static fields, not in the instance.
	 */
	private static DiagnosisLogger instances;
	// 输出到日志文件中的内容
	static BufferedWriter bufferedWriter = null;
	static BufferedWriter diagnosisWriter;

	private static Context context;

	/**
	 * Current diagnosis log; null means the next insertLogger closes any open writer, renames .tmp
	 * files and starts a new file.
	 */
	public static File fileUse = null;
	private static File diagnosisFile;

	public static File getFileUse() {
		return fileUse;
	}

	public static void setFileUse(File fileUse) {
		DiagnosisLogger.fileUse = fileUse;
	}

	public static File actFileUse = null;

	public static File getActFileUse() {
		return actFileUse;
	}

	public static void setActFileUse(File actFileUse) {
		DiagnosisLogger.actFileUse = actFileUse;
	}

	static BufferedWriter actBufferedWriter = null;

	private DiagnosisLogger() {
	}

	/**
	 * Replaces the stored context on every call, even when the instance exists; getAppVersion and
	 * getFileHeader call methods on it, so logging before the first call throws
	 * NullPointerException.
	 */
	public static DiagnosisLogger getInstances(Context context) {
		DiagnosisLogger.context = context;
		if (instances == null) {
			instances = new DiagnosisLogger();
		}
		return instances;
	}

	// 获取APP版本号
	public static String getAppVersion() {

		// Result is APPInfo, a tab, JSON such as {"Version":"1.2"}, a tab and the time; if the
		// package lookup fails, versionName is null and org.json drops that key, giving {}.
		String versionJson = null;
		String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		// 获取应用包的版本
		String versionName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject();
			jsonObject.put("Version", versionName);
			versionJson = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String versionStr = "APPInfo" + "\t" + versionJson + "\t"
				+ currentDate;
		Logger.info("appversion", "appversion" + versionStr);
		return versionStr;
	}

	// 创建日志文件及写入文件的流
	private static File createNewLogFile(String fileAdr) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Logger.info("logdev", "创建log文件");
		File outFile = null; // 输出文件
		// 用于设置文件名
		String userInfo = StoragePaths.currentUser.getUSERID();
		String currentDate = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		// 文件头会按行加密写入
		String fileHead = getFileHeader();
		String appversion = getAppVersion();

		// getFileHeader builds its result by concatenation, so it is never null and this branch
		// always runs, opening the writer the next block uses.
		if (fileHead != null) {
			// Name example: user U, path part P and time T give U-P-T.tmp, which updateTmpToLog
			// later turns into U-P-T.log.
			outFile = new File(fileAdr, userInfo + "-"
					+ StoragePaths.emptyPathP + "-" + currentDate + ".tmp");
			// 写入文件头
			bufferedWriter = new BufferedWriter(new FileWriter(outFile, true));
			// 进行对日志文件进行加密
			byte[] desInfos = DesCipher.encryptString(fileHead + "\n");
			bufferedWriter.write(CodecUtil.encodeToString(desInfos));
			bufferedWriter.newLine();
			bufferedWriter.flush();
		}

		// getAppVersion is likewise never null. Each line is encrypted with its newline inside the
		// plaintext, encoded to text, written on its own line and flushed, so the header is on
		// disk before any content.
		if (appversion != null) {
			byte[] desInfos = DesCipher.encryptString(appversion + "\n");
			bufferedWriter.write(CodecUtil.encodeToString(desInfos));
			bufferedWriter.newLine();
			bufferedWriter.flush();
		}
		return outFile;
	}

	// 创建APP操作日志文件及写入文件的流
	private static File createNewActivityLogFile(String fileAdr) {
		Logger.info("logdev", "创建activity记录的log文件");
		File outFile = null; // 输出文件
		// 用于设置文件名
		String userInfo = StoragePaths.currentUser.getUSERID();
		// 设置输出流日期
		String currentDate = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		// This file gets no header or encryption and is named userId-yyyyMMddHHmmss.imp; if
		// opening the writer fails, the file is still returned and getActBufferWriter tries again.
		outFile = new File(fileAdr, userInfo + "-" + currentDate + ".imp");

		if (outFile != null) {
			// 打开写入流
			try {
				actBufferedWriter = new BufferedWriter(new FileWriter(outFile,
						true));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outFile;
	}

	public static Message getMessage(int type, String text) {
		// Message.obtain takes a pooled Message; the type goes into what and the text into obj.
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = text;
		return msg;
	}

	/**
	 * 重命名日志文件，关闭数据流
	 */
	public static void renameLogFile() {
		// 关闭数据流
		closeFileStream();
		// 文件重命名
		updateTmpToLog();
		// Clearing fileUse makes the next insertLogger start a fresh .tmp file rather than reuse
		// the renamed one.
		setFileUse(null);
	}

	/**
	 * Renames each .tmp file in logDir to .log, stripping only the last extension (a.b.tmp becomes
	 * a.b.log); the result of renameTo is not checked, and both internal callers close
	 * bufferedWriter first.
	 */
	public static void updateTmpToLog() {
		File f = new File(StoragePaths.logDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		File[] files = f.listFiles();

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(".tmp")) {
					String basename = files[i].getName().substring(0,
							files[i].getName().lastIndexOf("."));
					files[i].renameTo(new File(StoragePaths.logDir,
							basename + ".log"));
				}
			}
		}
	}

	/**
	 * 将imp操作日志文件重命名为op文件
	 */
	private static void updateImpToLog() {
		File f = new File(StoragePaths.logDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		File[] files = f.listFiles();

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				// Same pattern as updateTmpToLog, for operation logs: x.imp becomes x.op.
				if (files[i].getName().endsWith(".imp")) {
					String basename = files[i].getName().substring(0,
							files[i].getName().lastIndexOf("."));
					files[i].renameTo(new File(StoragePaths.logDir,
							basename + ".op"));
				}
			}
		}
	}

	/**
	 * 关闭数据流
	 */
	private static void closeFileStream() {
		// 关闭日志文件写入流
		try {
			if (bufferedWriter != null) {
				bufferedWriter.close();
				bufferedWriter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭APP操作数据流
	 */
	private static void closeOPFileStream() {
		// 关闭日志文件写入流
		try {
			if (actBufferedWriter != null) {
				actBufferedWriter.close();
				actBufferedWriter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭APP操作数据流
	 */
	public static void closeOPFileUse() {
		// 关闭日志文件写入流
		closeOPFileStream();
		// 将imp文件转换为op文件
		updateImpToLog();
	}

	/**
	 * 获取最新的文件路径
	 */
	public static File getNowFilePath() throws IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Reuses the open file while fileUse is set; otherwise the old writer is closed before
		// renaming, so no .tmp still being written becomes .log, and createNewLogFile then opens
		// the new file with its header.
		if (fileUse == null) {
			// 关闭数据流
			if (bufferedWriter != null) {
				bufferedWriter.close();
				bufferedWriter = null;
			}
			// 文件重命名
			updateTmpToLog();

			// 当更换到最新的可使用文件的实例
			fileUse = createNewLogFile(StoragePaths.logDir);
		}

		return fileUse;
	}

	/**
	 * 获取最新的APP操作日志文件路径
	 */
	public static File getActivityFilePath() throws IOException {
		if (actFileUse == null) {
			// 关闭数据流
			if (actBufferedWriter != null) {
				actBufferedWriter.close();
				actBufferedWriter = null;
			}
			// 文件重命名
			updateImpToLog();
			// 当更换到最新的可使用文件的实例
			actFileUse = createNewActivityLogFile(StoragePaths.logDir);
		}

		return actFileUse;
	}

	public static BufferedWriter getBufferWriter(File file) throws IOException {
		// Opens a writer only when none exists, appending to the file with a leading blank line;
		// after createNewLogFile the writer already exists, so the argument is then unused.
		if (bufferedWriter == null) {
			bufferedWriter = new BufferedWriter(new FileWriter(file, true));
			bufferedWriter.newLine();
			bufferedWriter.flush();
		}
		return bufferedWriter;
	}

	/**
	 * 为APP操作记录单独提供的写入接口
	 */
	public static BufferedWriter getActBufferWriter(File file)
			throws IOException {
		// Works like getBufferWriter; the blank line appears only on reopening, because
		// createNewActivityLogFile already sets the writer.
		if (actBufferedWriter == null) {
			actBufferedWriter = new BufferedWriter(new FileWriter(file, true));
			actBufferedWriter.newLine();
			actBufferedWriter.flush();
		}
		return actBufferedWriter;
	}

	/**
	 * 创建诊断反馈问题的日志文件
	 */
	public static void createDiagnosisLogFile() {
		String filePath = StoragePaths.getFeedbackLogPath();
		FileUtils.createDirectory(filePath);
		// The name is fixed and the file opens in append mode, so earlier entries stay until
		// delDiagnosisLogFile clears the directory.
		diagnosisFile = new File(filePath, "questionFeedbackTMP.log");
		if (diagnosisFile != null) {
			try {
				diagnosisWriter = new BufferedWriter(new FileWriter(
						diagnosisFile, true));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static File getDiagnosisFilePath() {
		return diagnosisFile;
	}

	/**
	 * Puts one entry into smap per record in the version table, keyed by DIAGNOSISRESID, so a
	 * duplicate id overwrites the earlier entry.
	 */
	public void getDiagVersion(Map<String, DiagnosisBean> smap) {
		DianoVersonDao dianoVersonDao = new DianoVersonDao(
				BaseApplication.getContext());
		// 从数据库中查询所有版本
		List<DiagnosisInfo> diaInfoList = dianoVersonDao.findAll();
		if (diaInfoList != null) {
			File file;
			for (DiagnosisInfo diaInfo : diaInfoList) {
				// The version is the first line of version.txt under appDataRoot plus the unzip
				// path; a missing file or read error gives "", and an empty file gives null from
				// readLine.
				file = new File(StoragePaths.appDataRoot
						+ diaInfo.getUNZIPPATH() + "/version.txt");
				if (file.exists()) {
					try {
						BufferedReader reader = new BufferedReader(
								new FileReader(file));
						String temp = reader.readLine();
						reader.close();
						DiagnosisBean bean = new DiagnosisBean();
						bean.setCaption(diaInfo.getDIAGNOSISRESNAME());
						bean.setNewVerion(temp);
						smap.put(diaInfo.getDIAGNOSISRESID(), bean);
					} catch (Exception e) {
						DiagnosisBean bean = new DiagnosisBean();
						bean.setCaption(diaInfo.getDIAGNOSISRESNAME());
						bean.setNewVerion("");
						smap.put(diaInfo.getDIAGNOSISRESID(), bean);
						e.printStackTrace();
					}
				} else {
					DiagnosisBean bean = new DiagnosisBean();
					bean.setCaption(diaInfo.getDIAGNOSISRESNAME());
					bean.setNewVerion("");
					smap.put(diaInfo.getDIAGNOSISRESID(), bean);
				}
			}
		}
	}

	public static BufferedWriter getDiaBufferWriter(File file)
			throws IOException {
		if (diagnosisWriter == null) {
			diagnosisWriter = new BufferedWriter(new FileWriter(file, true));
		}
		return diagnosisWriter;
	}

	/**
	 * Joins diagnosisMap entries as caption=version separated by # in the map's iteration order,
	 * and cuts the trailing #: entries A/1 and B/2 give A=1#B=2. A null or empty map gives "#".
	 */
	public static String getDigVersion() {
		String diaInfoStr = "";
		if (StoragePaths.diagnosisMap != null
				&& StoragePaths.diagnosisMap.size() > 0) {
			StringBuilder sb = new StringBuilder(diaInfoStr);
			for (Map.Entry<String, DiagnosisBean> entry : StoragePaths.diagnosisMap
					.entrySet()) {
				sb.append(entry.getValue().getCaption());
				sb.append("=");
				sb.append(entry.getValue().getNewVerion());
				sb.append("#");
			}
			diaInfoStr = sb.toString();
			diaInfoStr = diaInfoStr.substring(0, diaInfoStr.length() - 1);
		} else {
			diaInfoStr = "#";

		}
		return diaInfoStr;
	}

	/**
	 * Closes the feedback writer, clears the writer and file, and empties the directory;
	 * insertFeedBackLog then writes nothing until createDiagnosisLogFile runs again.
	 */
	public static void delDiagnosisLogFile() {
		String filePath = StoragePaths.getFeedbackLogPath();
		FileUtils.createDirectory(filePath);
		if (diagnosisWriter != null) {
			try {
				diagnosisWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				diagnosisWriter = null;
				diagnosisFile = null;
			}
		}
		FileUtils.clearDirectory(filePath);
	}

	public void insertFeedBackLog(String content) throws IOException {
		// 写入文件内容
		if (diagnosisFile != null) {
			BufferedWriter writer;
			try {
				writer = getDiaBufferWriter(diagnosisFile);
				if (writer == null) {
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			if (content == null) {
				return;
			}
			writer.write(content);
			writer.newLine();
			writer.flush();
		}
	}

	// 写日志文件的内容
	public void insertLogger(String content) throws IOException {
		// 写入文件内容

		BufferedWriter writer;
		// A failure while finding or creating the file, including createNewLogFile's encryption
		// errors, is printed and the line dropped; only errors from the write itself reach the
		// caller.
		try {
			writer = getBufferWriter(getNowFilePath());
			if (writer == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The null check comes after the file is obtained, so null content can still create a new
		// log file with its header.
		if (content == null) {
			return;
		}
		writer.write(content);
		writer.newLine();
		writer.flush();
	}

	public void insertActivityLogger(String content) throws IOException {
		// 写入文件内容
		BufferedWriter writer;
		try {
			writer = getActBufferWriter(getActivityFilePath());
			if (writer == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (content == null) {
			return;
		}
		writer.write(content);
		writer.newLine();
		writer.flush();
	}

	/**
	 * 获取文件头的内容
	 * 
	 * @return 设备信息及当前时间
	 */
	public static String getFileHeader() {
		String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Result is VDIInfo, a tab, the JSON from getVDIInfo, a tab and the time; null JSON
		// appears as the text null.
		String vdiInfo = "VDIInfo" + "\t" + getVDIInfo() + "\t" + currentDate;
		Logger.info("logdev", "getFileHeader" + vdiInfo);
		return vdiInfo;
	}

	public static String getVDIInfo() {

		String vdiInfo = null;
		try {
			// Reads five fields of StoragePaths.vdiBean; a null vdiBean throws
			// NullPointerException rather than JSONException, and a null field value is left out
			// of the JSON.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("SN", StoragePaths.vdiBean.getSN());
			jsonObject.put("ChipID", StoragePaths.vdiBean.getChipid());
			jsonObject
					.put("HardVersion", StoragePaths.vdiBean.getHardVersion());
			jsonObject.put("XBOOT", StoragePaths.vdiBean.getXBOOT());
			jsonObject.put("XAPP", StoragePaths.vdiBean.getXAPP());
			vdiInfo = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return vdiInfo;
	}

}
