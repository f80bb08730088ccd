/*
 * Global static state for the app: storage root discovery, folder names and path getters built on
 * that root, and many runtime flags and selections shared across the app. initStoragePaths must
 * run after rootFolder is set: it finds a storage root, rewrites the derived roots, then creates
 * the app data folder and its .nomedia file. The static initializers run at class load, while
 * rootFolder is still null, so those strings hold the text "null" until updateRootPaths or
 * findAvailableStorageRoot rebuilds them. The getters concatenate at call time, so they follow
 * those updates.
 */
package com.yx.corelib.util;

import android.os.Environment;

import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.model.VDIBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoragePaths {
	/**
	 * Null at class load; string concatenation then inserts the text "null" into every path built
	 * from it.
	 */
	public static String rootFolder;
	private static String sdcard0DiagPath  = "/storage/sdcard0/"+rootFolder+"/Diagnostics/";
	private static String sdcard1DiagPath  = "/storage/sdcard1/"+rootFolder+"/Diagnostics/";

	public static String extSdDiagPath  = "/mnt/extsd/"+rootFolder+"/Diagnostics/";

	/**
	 * Read from Environment once at class load and replaced by updateRootPaths.
	 */
	public static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String diagnosticsRoot= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+rootFolder+"/Diagnostics/";
	public static String appDataRoot= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+rootFolder+"/";
	/**
	 * Null until updateRootPaths runs.
	 */
	public static String logDir;
	/**
	 * Relative folder names end with '/' so they join directly onto diagnosticsRoot, which also
	 * ends with '/'.
	 */
	public static String publicResDir			= "PublicRes/";
	public static String menuResDir				= "MenuRes/";
	public static String sysResDir				= "DiagnosticSysRes/";

	public static String userDataDir			= "DiagnosticUserData/";
	public static String ecuConfigDir			= "/ECUConfig/";
	public static String searchOnlineUrl		= "http://diag-search.example:888/searchonline/";
	/**
	 * Web service that every JSON request ("JSON=" and the request object) is posted to.
	 */
	public static String serverUrl				= "http://service.example:888/";

	public static String diagnosisPathKey 	= "DiagnosisPath";
	public static String diagnosisCaptionKey	= "DiagnosisCaption";
	public static String parentMenuKey			= "ParentMenu";
	public static String menuTypeKey   		= "MenuType";

	public static String historyRootSuffix ="";
	public static String historySuffix          ="";
	public static String freezeFrameDir		="FreezeFrameDS/";
	public static String ecuInfoDir			="ECUInformation/";
	public static String dsWaveDir				="DSWave/";
	public static String feedbackLogDir		="FeedBack/log/";
	public static String pictureDir				="Picture/";
	public static String recordDir = "Record/";
	public static String screenRecordDir = "ScreenRecord/";
	public static String bigVersionFile = "BigVersion.txt";
	public static String bigVersionEnFile = "BigVersion_en.txt";
	public static String versionInfoDir = "VersionInfo/";

  public static boolean debugMode = false;

 public static String systemResourceDir      = "SystemResource/";
	public static String systemResourceSub      = "";
	public static String helpDir      = "help/";
	public static String reportTemplateDir      = "ReportTemplate/";
	public static String unitConversionDir      = "UnitConversion/";
	public static String emptySubDir = "";
	public static String searchOnlineHtml="SearchOnline/searchonline.html";
	public static String searchOnlineHtmlEn="SearchOnline/searchonline_en.html";
	public static String printReportDir = "PrintReport/";


	public static String emptyPathP="";


	public static String vehicleSeries ="";




	/**
	 * Built from diagnosticsRoot at call time, so the result follows any root change.
	 */
	public static String getPublicResPath() {
		return diagnosticsRoot+publicResDir;
	}

	public static String getMenuResPath() {
		return diagnosticsRoot+menuResDir;
	}

	public static String getDiagnosticSysResPath() {
		return diagnosticsRoot+sysResDir;
	}
	
	public static String getUserDataPath() {
		return diagnosticsRoot+userDataDir;
	}

	/**
	 * If no root is found, every path keeps its class-load value and nothing is created.
	 * updateRootPaths runs first so the two creation steps use the new appDataRoot.
	 */
	public static void initStoragePaths() {
		String storagePath = findAvailableStorageRoot();
		if(storagePath == null)
		{
			Logger.debug("storage", "sdcard not ready!!!!");
			return;
		}
		updateRootPaths(storagePath);
		createAppDataDir();
		createNoMediaFile();
	}
	/**
	 * E.g. root "/storage/sdcard0" with rootFolder "App" gives diagnosticsRoot
	 * "/storage/sdcard0/App/Diagnostics/" and logDir "/storage/sdcard0/App/log/".
	 */
	private static void updateRootPaths(String root) {
		externalStorageRoot = root;
		diagnosticsRoot = root+ "/"+rootFolder+"/Diagnostics/";
		appDataRoot = root+ "/"+rootFolder+"/";
		logDir = root+ "/"+rootFolder+"/log/";
	}
	/**
	 * 创建.nomedia文件，防止诊断目录显示在相册中
	 */
	private static void createNoMediaFile(){
		// Needs appDataRoot to exist, which is why createAppDataDir runs before this; a creation
		// failure is only printed.
		File noMediaFile = new File(appDataRoot + ".nomedia");
		if (!noMediaFile.exists()){
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 创建APK数据目录
	 */
	private static void createAppDataDir(){
		File appDataRootFile = new File(appDataRoot);
		if(!appDataRootFile.exists()){
			// mkdir creates only the last level, so the storage root must already exist.
			appDataRootFile.mkdir();
		}
	}
	/**
	 * Prefers a root that already holds rootFolder/Diagnostics, checking the current
	 * externalStorageRoot, then sdcard0, sdcard1 and extsd. It falls back to bare roots in the
	 * same order and returns null if none exists. A root chosen earlier replaces
	 * externalStorageRoot and is checked first next time.
	 */
	public static String findAvailableStorageRoot() {
		 Boolean sdo = false;
		 Boolean sd1 = false;
		 Boolean s1 = false;
		 Boolean dp = false;
		 Boolean extSd = false;
		// rootFolder is set only after this class has loaded, so the probe paths are built here.
		sdcard0DiagPath = "/storage/sdcard0/"+rootFolder+"/Diagnostics/";
		sdcard1DiagPath = "/storage/sdcard1/"+rootFolder+"/Diagnostics/";
		extSdDiagPath = "/mnt/extsd/"+rootFolder+"/Diagnostics/";
		sdo = new File(sdcard0DiagPath).exists();
		sd1 = new File(sdcard1DiagPath).exists();
		dp = new File(externalStorageRoot + "/"+rootFolder+"/Diagnostics/").exists();
		extSd = new File(extSdDiagPath).exists();
		String ret = null;
		if(dp)
			ret = externalStorageRoot;
		else if(sdo)
			ret = "/storage/sdcard0";
		else if(sd1)
			ret = "/storage/sdcard1";
		else if (extSd)
			ret = "/mnt/extsd/";
		//最后查找一遍根目录
		else
		{
			sdo = new File("/storage/sdcard0").exists();
			sd1 = new File("/storage/sdcard1").exists();
			s1 = new File(externalStorageRoot).exists();
			extSd = new File("/mnt/extsd/").exists();
			if(s1){
				ret = externalStorageRoot;
			}
			else if(sdo)
				ret = "/storage/sdcard0";
			else if(sd1)
				ret = "/storage/sdcard1";
			else if(extSd)
				ret = "/mnt/extsd/";
		}
		return ret;
	}
	
	public static boolean hasMenuResources(){
		boolean ret = true;
		String strTableFile = diagnosticsRoot+menuResDir+"StrTable.txt";
		ret = new File( strTableFile).exists();
		String menuFile = diagnosticsRoot+menuResDir+"Menu.xml";
		// Both StrTable.txt and Menu.xml must exist; the initial true is always overwritten.
		ret = ret && new File(menuFile).exists();
		return ret;
	}

	public static boolean isDeviceInfoLibInstalled(){
		// appDataRoot already ends with '/', so the path has a doubled slash, which File accepts.
		return new File( appDataRoot+"/DeviceInformation/libDeviceInformation.so").exists();
	}


	/**
	 * Mutable public statics shared across the app; nothing in this class guards them against
	 * concurrent access.
	 */
	public static boolean isRecording = false;
	public static boolean isDataSaved = false;
	public static boolean isConnected = false;
	public static String pendingMessage = "";

	/**
	 * Every history path hangs off appDataRoot + "HistoryData/".
	 */
	public static String getHistoryDataPath() {
		return appDataRoot+"HistoryData/";
	}

	public static String getRecordPath() {
		return getHistoryDataPath()+recordDir;
	}

	public static String getScreenRecordPath() {
		return getHistoryDataPath()+screenRecordDir;
	}
	public static String getFeedbackLogPath() {
		return getHistoryDataPath()+feedbackLogDir;
	}

	public static String getPrintReportPath() {
		return getHistoryDataPath()+printReportDir;
	}
	public static String getBigVersionPath() {
		return appDataRoot+versionInfoDir + bigVersionFile;
	}
	public static String getBigVersionEnPath() {
		return appDataRoot+versionInfoDir + bigVersionEnFile;
	}

	public static String getSystemResourcePath() {
		return appDataRoot+systemResourceDir+systemResourceSub;
	}
	public static String getHelpPath() {
		return appDataRoot+systemResourceDir+helpDir;
	}
	public static String getReportTemplatePath() {
		return appDataRoot+systemResourceDir+reportTemplateDir;
	}
	public static String getUnitConversionPath() {
		return appDataRoot+systemResourceDir+unitConversionDir;
	}
	public static String getSystemResourceRootPath() {
		return appDataRoot+systemResourceDir+emptySubDir;
	}
	public static String getSearchOnlineUrl() { return "file://" + appDataRoot + systemResourceDir + searchOnlineHtml;
	}
	public static String getSearchOnlineEnUrl() {
		return "file://"+appDataRoot+systemResourceDir + searchOnlineHtmlEn;
	}
	public static String getDsWavePath() {
		return getHistoryDataPath()+dsWaveDir;
	}
	public static String getHistoryRootSuffixPath() {
		return getHistoryDataPath()+historyRootSuffix;
	}
	public static String getHistorySuffixPath() {
		return getHistoryDataPath()+historySuffix;
	}
	public static String getFreezeFramePath() {
		return getHistoryDataPath()+freezeFrameDir;
	}
	public static String getEcuInfoPath() {
		return getHistoryDataPath()+ecuInfoDir;
	}

	public static String getVehicleManagementPath() {
		return appDataRoot+"VehicleManagement/";
	}
	public static String getPicturePath() {
		return getHistoryDataPath()+pictureDir;
	}

	/**
	 * Null by default; nothing in this class assigns these.
	 */
	public static String searchPath;
	public static String helpPath;
	public static String menuPath;
	public static String reportPath;
	public static String versionPath;
	public static String sysResPath;
	public static String userDataPath;
	public static String dtcPath;
  public static String pictureCachePath;

	public static String softwareVersion;
	public static EcuSaveConfigBean currentEcuConfig = null;
	public static Map<String,List<EcuSaveConfigBean>> ecuConfigMap = null;


	public static int sequenceStart = 0;
	/**
	 * The values 0 to 7 are computed once at class load; changing sequenceStart later does not
	 * shift the others.
	 */
	public static int sequenceSecond = sequenceStart + 1;
	public static int sequenceThird = sequenceSecond + 1;
	public static int sequenceFourth = sequenceThird + 1;
	public static int sequenceFifth = sequenceFourth + 1;
	public static int sequenceSixth = sequenceFifth + 1;
	public static int sequenceSeventh = sequenceSixth + 1;
	public static int sequenceEighth = sequenceSeventh + 1;


	public static UserInfo currentUser = null;


	/**
	 * Both indices start at -1, outside any zero-based index.
	 */
	public static int selectedIndex = -1;
	public static String selectedEcuName = null;
	public static String selectedEcuCode = null;
	public static String selectedEcuId = null;
	public static int pendingIndex = -1;
	public static int retryCount = 0;
	public static int errorCount = 0;
	
	/**
	 * A plain HashMap with no synchronization.
	 */
	public static Map<String, DiagnosisBean> diagnosisMap = new HashMap<String, DiagnosisBean>();
	public static VDIBean vdiBean = new VDIBean();

	public static String dtcRepairGuideDir= "DTCRepairGuide/";
	public static String englishLabel = "english";
	public static String chineseLabel = "chinese";

	public static boolean isAutoUpdate = true;


  public static String pendingFilePath = "";

  public static String lastReportPath = null;
	/** Title of the repair guide being shown. */
	public static String repairGuideName;
  public static String lastVin;

	public static boolean isFirstRun = false;
	public static boolean isDiagRunning = false;
	public static boolean isLogEnabled = false;
	public static boolean isSaveHistory =false;

	public static boolean isPrinting = false;
	public static boolean isNetworkReady = false;
	public static boolean isUpdating = false;
	public static int lastErrorCode = 0;
	public static boolean isScanning = false;
	public static boolean isLoggedIn = false;

	public static boolean isSyncing = false;
	public static String lastEcuSerial = "";
	public static boolean isCalibrating = false;
	public static boolean isAborted = false;
}
