/*
 * Downloads one ECU file for DownLoadManager. It checks that the target paths stay inside the
 * diagnostics root, posts the info's JSON request and streams the reply into the file. When the
 * byte count matches the expected size, it records the file in the ECU file database. State
 * changes and progress go out through the manager's notify methods. Whatever the outcome, the task
 * then removes its ID from the manager's taskinfos and downloadinfos and calls callBack.onFinish.
 */
package com.yx.uilib.ecudownload.engine;

import android.util.Log;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.IoUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.ecudownload.bean.ECUFileBean;
import com.yx.uilib.ecudownload.db.ECUFileDAO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask implements Runnable{
	final DownLoadManager manager;
	
	private DownLoadInfo mDownLoadInfo;
	
	private ECUFileBean ecuinfo;
	
	public DownLoadTask(DownLoadManager manager,DownLoadInfo info,ECUFileBean ecuinfo){
		this.manager=manager;
		this.mDownLoadInfo=info;
		this.ecuinfo=ecuinfo;
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		RandomAccessFile raf =null;
		PrintWriter out=null;
		File file=new File(StoragePaths.diagnosticsRoot+ File.separator + mDownLoadInfo.getPath());
		File baseDir=new File(StoragePaths.diagnosticsRoot+File.separator);
		File unzipDir=new File(StoragePaths.diagnosticsRoot+File.separator+mDownLoadInfo.getUnzippath()+File.separator);
		// Either path resolving outside the root, for example through ".." segments, ends the task
		// at once as an error, with the same cleanup as the end of run.
		if (!isInsideDirectory(baseDir, file) || !isInsideDirectory(baseDir, unzipDir)) {
			mDownLoadInfo.setDownloadState(DownLoadManager.STATE_ERROR);
			manager.notifyDownloadStateChange(mDownLoadInfo);
			mDownLoadInfo.setCurrentsize(0);
			manager.taskinfos.remove(mDownLoadInfo.getID());
			manager.downloadinfos.remove(mDownLoadInfo.getID());
			if (manager.callBack!=null) {
				manager.callBack.onFinish();
			}
			return;
		}
		// RandomAccessFile writes from offset 0 without truncating, so an older, longer file would
		// keep its tail; deleting it first avoids that.
		if (file.exists()) {
			file.delete();
		}
		if (manager.ecuFileDAO==null) {
			manager.ecuFileDAO=new ECUFileDAO(AppContextHolder.getContext());
		}
		//在这里让数据唯一
		manager.ecuFileDAO.deleteDataFrECUID(mDownLoadInfo.getID());
		mDownLoadInfo.setDownloadState(DownLoadManager.STATE_DOWNLOADING);
		manager.notifyDownloadStateChange(mDownLoadInfo);
		try {
			int count=-1;
			// Because doOutput is set, the request is sent as a POST to the address in
			// StoragePaths.softwareVersion, with the JSON request as its body.
			URL url=new URL(StoragePaths.softwareVersion);
			HttpURLConnection con=(HttpURLConnection) url.openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestProperty("accept", "*/*");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			con.setDoOutput(true);
			con.setDoInput(true);
			out=new PrintWriter(con.getOutputStream());
			out.print(mDownLoadInfo.getGetRequestJson());
			out.flush();
			//获取代表文件大小的Header字段  
			con.getContentLength(); 
			inputStream =con.getInputStream();
			byte[] buffer=new byte[1024];
			//如果文件夹不存在
			File fileExit=new File(StoragePaths.diagnosticsRoot+File.separator+mDownLoadInfo.getUnzippath()+File.separator);
			// mkdirs covers only the unzip folder; if the file's own folder is missing,
			// createNewFile throws and the run ends through the error branch.
			if (!fileExit.exists()) {
				fileExit.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			raf=new RandomAccessFile(file, "rw");
			// The state is checked on every round, so another thread moving it away from
			// STATE_DOWNLOADING stops the copy after the current buffer.
			while ((count=inputStream.read(buffer))!=-1&&mDownLoadInfo.getDownloadState()==DownLoadManager.STATE_DOWNLOADING) {
				raf.write(buffer, 0, count);
				mDownLoadInfo.setCurrentsize((mDownLoadInfo.getCurrentsize()+count));
				Log.i("EcuDownload", "count大小："+count+"当前大小："+mDownLoadInfo.getCurrentsize()+"总大小:"+mDownLoadInfo.getDownloadSize()+"比例："+(float)(mDownLoadInfo.getCurrentsize()*100/mDownLoadInfo.getDownloadSize())/100);
				manager.notifyDownloadProgressed(mDownLoadInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(raf);
		}
		// Success needs exactly the expected size. A short or stopped stream resets the count to 0
		// and deletes the partial file.
		if (mDownLoadInfo.getCurrentsize()==mDownLoadInfo.getDownloadSize()) {
			mDownLoadInfo.setDownloadState(DownLoadManager.STATE_DOWNLOAD);
			manager.notifyDownloadStateChange(mDownLoadInfo);
			if (manager.ecuFileDAO==null) {
				manager.ecuFileDAO=new ECUFileDAO(AppContextHolder.getContext());
			}
			// The row is written only on success, and the earlier deleteDataFrECUID call keeps one
			// row per ECU ID.
			manager.ecuFileDAO.insertECUFILE(ecuinfo);
		}else{
			mDownLoadInfo.setDownloadState(DownLoadManager.STATE_ERROR);
			manager.notifyDownloadStateChange(mDownLoadInfo);
			mDownLoadInfo.setCurrentsize(0);
			file.delete();
		}
		manager.taskinfos.remove(mDownLoadInfo.getID());
		manager.downloadinfos.remove(mDownLoadInfo.getID());
		if (manager.callBack!=null) {
			manager.callBack.onFinish();
		}
	}

	/**
	 * True when target is base itself or lies under it once ".." and links are resolved. Adding
	 * the separator before startsWith keeps a sibling such as root2 from passing as inside root. A
	 * path that cannot be resolved counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (targetPath.equals(basePath)) {
				return true;
			}
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

}
