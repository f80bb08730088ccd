/*
 * Holds the in-memory state of one ECU file download: the expected size and bytes received so far,
 * a state code, where the file goes, and the request body sent to the server. clone is the factory
 * shown here. It copies a database record, derives the file path and request from it, and starts
 * with state STATE_NONE and a current size of zero.
 */
package com.yx.uilib.ecudownload.engine;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.ecudownload.bean.ECUDOWNLOADINFO;
import com.yx.uilib.ecudownload.bean.ECUDownloadjsonbean;
import com.yx.uilib.ecudownload.bean.ECUFileBean;

import java.io.File;

public class DownLoadInfo {
	private String ECUname;
	private int ID;  //ECUID
	/**
	 * Total bytes expected, parsed by clone from the record's file size string.
	 */
	private long downloadSize; //总大小
	private long currentsize;//当前大小
	/**
	 * Holds one of the STATE_ constants defined in DownLoadManager.
	 */
	private int downloadState; //下载状态
	private String md5; //下载文件唯一
	private String version; //版本号
	private String path; //下载路径
	private String unzippath; //解压路径
	private String getRequestJson;
	
	
	/**
	 * Builds a new object from the record rather than copying an existing one. Long.parseLong
	 * throws NumberFormatException when the stored file size is null or not a whole number, so
	 * such a record cannot become a download.
	 */
	public static DownLoadInfo clone(ECUFileBean info){
		DownLoadInfo threadInfo = new DownLoadInfo();
		threadInfo.setID(info.getECUID());
		threadInfo.setDownloadSize(Long.parseLong(info.getFILESIZE()));
		threadInfo.setDownloadState(DownLoadManager.STATE_NONE);
		threadInfo.setECUname(info.getECUNAME());
		threadInfo.setMd5(info.getMD5());
		threadInfo.setVersion(info.getVERSION());
		threadInfo.setUnzippath(info.getUNZIPPATH());
		// The download file sits inside the unzip directory under the ECU name; for example, unzip
		// path dir and name ABC give dir/ABC with the platform separator.
		threadInfo.setPath(info.getUNZIPPATH()+File.separator+info.getECUNAME());
		threadInfo.setGetRequestJson(getRequestJson(info.getECUID()));
		
		return threadInfo;
	}
	
	/**
	 * Builds the form-style body "JSON=" followed by the serialized request naming the download
	 * service, the current user's ID and the ECU ID. StoragePaths.currentUser must be set before
	 * this runs, otherwise the call throws NullPointerException.
	 */
	private static String getRequestJson(int ecuid){
		ECUDownloadjsonbean downloadjsonbean=new ECUDownloadjsonbean();
		RequestInfo requestinfo=new RequestInfo();
		requestinfo.setSERVICE("YX_SM_ECU_DOWN_LOAD_FILE");
		downloadjsonbean.setREQUESTINFO(requestinfo);
		UserInfo userinfo=new UserInfo();
		userinfo.setUSERID(StoragePaths.currentUser.getUSERID());
		downloadjsonbean.setUSERINFO(userinfo);
		ECUDOWNLOADINFO ecudownloadinfo=new ECUDOWNLOADINFO();
		ecudownloadinfo.setECUID(ecuid);
		downloadjsonbean.setECUDOWNLOADINFO(ecudownloadinfo);
		return "JSON="+JsonUtils.toJson(downloadjsonbean);
	}

	public long getCurrentsize() {
		return currentsize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public String getECUname() {
		return ECUname;
	}
	public String getGetRequestJson() {
		return getRequestJson;
	}
	public int getID() {
		return ID;
	}

	public String getMd5() {
		return md5;
	}

	public String getPath() {
		return path;
	}
	public String getUnzippath() {
		return unzippath;
	}

	public String getVersion() {
		return version;
	}

	public void setCurrentsize(long currentsize) {
		this.currentsize = currentsize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public void setECUname(String ecUname) {
		ECUname = ecUname;
	}
	public void setGetRequestJson(String getRequestJson) {
		this.getRequestJson = getRequestJson;
	}
	public void setID(int iD) {
		ID = iD;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setUnzippath(String unzippath) {
		this.unzippath = unzippath;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
