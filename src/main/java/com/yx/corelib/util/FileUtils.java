/*
 * Static helpers for files on device storage: free-space query, size formatting, copying, single,
 * recursive and selective deletion, zip extraction, and decryption of resource files through
 * DesCipher into a destination or a temporary path. The storage location comes from StoragePaths.
 * Most helpers report failure through a return value or a printed stack trace rather than by
 * throwing. The decrypting helpers delete their output after a failure because
 * DesCipher.decryptFile creates that file before it decrypts.
 */
package com.yx.corelib.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class FileUtils {

	/**
	 * Copied once at class load, so later changes made by StoragePaths.initStoragePaths are not
	 * seen here.
	 */
	public static String externalRoot = StoragePaths.externalStorageRoot;

	public static long getAvailableStorageMb() throws FileNotFoundException {
		String storagePath = StoragePaths.findAvailableStorageRoot();
		if(storagePath == null)
		{
			throw new FileNotFoundException();
		}
		File path = new File(storagePath);
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Multiplies as long before dividing, e.g. 250000 blocks of 4096 bytes = 1024000000 bytes,
		// /1024/1024 = 976 after integer truncation.
		return availableBlocks * blockSize/1024/1024;
	}

	public static long getFileSize(File file) throws IOException{
		long size = 0; 
		FileInputStream fis = null; 
		fis = new FileInputStream(file); 
		// The size is what available() reports on a freshly opened stream.
		size = fis.available(); 
		fis.close();
		return size;
	}
	
	/**
	 * 格式化数值，转换为合理的存储单位
	 * @param size
	 * @return 存储数值字符串
	 */
	public static String formatSize(long size) { 
	    String returnvalue = null; 
	    // Thresholds are 1 GiB, 1 MiB and 1 KiB. The quotient is formatted as a float, the
	    // position of '.' is found, "000" is appended so two decimals always exist, and the text
	    // is cut after them; no unit suffix is added.
	    if (size >= 1073741824) {
	    	String in = String.valueOf(size / 1073741824f);
	    	int pos = in.indexOf(".");
	    	in = size / 1073741824f + "000";
	        returnvalue = in.substring(0, pos + 3) + ""; 
	    } 
	    else if (size >= 1048576L) { 
	    	String in = String.valueOf(size /1048576f);
	    	int pos = in.indexOf(".");
	    	in = size / 1048576f + "000";
	        returnvalue = in.substring(0, pos + 3) + ""; 
	    } 
	    else if (size >= 1024) { 
	    	String in = String.valueOf(size / 1024f);
	    	int pos = in.indexOf(".");
	    	in = size / 1024f + "000";
	        // E.g. 1536 gives "1.5", pos 1, text "1.5000", cut at index 4 gives "1.50".
	        returnvalue = in.substring(0, pos + 3) + ""; 
	    } 
	    else if (size < 1024) { 
	        // Plain byte count, e.g. 512 gives "512"; negative sizes also land here.
	        returnvalue = Long.toString(size) + ""; 
	    } 
	    return returnvalue; 
	} 
	
	/**
	 * Returns the empty string when srcPath is null or empty, the destination path on success, and
	 * "decodefail" after an exception. The stale destination is removed first. Because decryptFile
	 * skips a missing source, the returned path can still name no file.
	 */
	public static String decodeAndStore(String srcPath,String destPath,String xmlfile){
		String decrypt_path ="";
		if(srcPath!=null && !"".equals(srcPath)){
			decrypt_path = destPath+"/"+xmlfile;
			if(fileExists(decrypt_path))
				deleteFile(decrypt_path);
			try{
				DesCipher.decryptFile(srcPath+"/"+xmlfile, decrypt_path);
			}catch(Exception e){
				e.printStackTrace();
				deleteFile(decrypt_path);
				decrypt_path = "decodefail";
			}			
		}
		return decrypt_path;
	}

	public static void copyFileToInternal(Context ctx, String systemName, File zipFile) throws IOException {
		InputStream inputStream = new FileInputStream(zipFile);
		// MODE_PRIVATE writes into the app's private storage and replaces any existing file of
		// that name.
		FileOutputStream outputStream = ctx.openFileOutput(systemName, Context.MODE_PRIVATE);
		byte[] buffer = new byte[8192];
		int bytesread;
		while ((bytesread = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, bytesread);
		}
		outputStream.close();
		inputStream.close();
	}

	public static void deleteIfDifferent(String compareName, String defaultName) {
		// The comparison ignores case, so "A.xml" and "a.xml" count as the same name and nothing
		// is deleted.
		if (!defaultName.equalsIgnoreCase(compareName)) {
			deleteFile(compareName);
		}
	}

	/**
	 * 创建目录
	 * @param full_path
	 * @return true if create success, otherwise false
	 */
	public static boolean createDirectory(String full_path){
		boolean bResult = true;
		File file = new File(full_path);
		// exists() is also true for a plain file, so an existing file at the path yields true as
		// well.
		if (file.exists())
			Logger.debug("FileUtil", "目录已经存在");
		else if (!file.mkdirs())
			bResult = false;
		return bResult;
	}
	
	/**
	 * make unzipped directory
	 * @param zipfile
	 * @param destPath
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	public static void unzipFile(String zipfile,String destPath) throws IOException{
		File des=new File(destPath);  
		if(!des.exists()){  
		    des.mkdirs();  
		}  
		// Entry paths are built by plain concatenation, so without a trailing slash they land
		// beside destPath: "/a/b" plus entry "x.txt" becomes "/a/bx.txt", inside "/a". The
		// containment base follows that rule.
		File baseDir = destPath.endsWith("/") ? des : des.getAbsoluteFile().getParentFile();
		String basePath = baseDir.getCanonicalPath();
		// A null encoding makes the Apache ZipFile decode entry names with the platform default.
		ZipFile zf=new ZipFile(zipfile, null);  
		for(Enumeration entries=zf.getEntries();entries.hasMoreElements();){  
		    ZipEntry entry=((ZipEntry)entries.nextElement());  
		    String zipEntryName = entry.getName();  
		    InputStream in=zf.getInputStream(entry);  
		    // Every '*' in the joined path becomes '/'.
		    String outPath=(destPath+zipEntryName).replaceAll("\\*", "/");;  
		    // An entry whose canonical path leaves the base, e.g. "../x", stops the whole
		    // extraction with an IOException; files already written stay on disk.
		    if(!isInsideDirectory(basePath, new File(outPath))){
		        in.close();
		        throw new IOException("Zip entry outside of target directory: " + zipEntryName);
		    }

			//判断路径是否存在,不存在则创建文件路径  
			File file=new File(outPath.substring(0, outPath.lastIndexOf('/')));
			if(!file.exists()){  
			    file.mkdirs();  
			}  
			System.out.println(outPath);
			//判断文件全路径是否为文件夹,如果是则不需要解压  
			if(new File(outPath).isDirectory()){  
			    continue;  
			}  
			System.out.println(outPath);  
			OutputStream out=new FileOutputStream(outPath);  
			byte[] buf1=new byte[1024];  
			int len;  
			while((len=in.read(buf1))>0){  
			    out.write(buf1,0,len);  
			}  
			in.close();  
			out.close();  		
		}  
		zf.close();
		System.out.println("");
	}

	/**
	 * Requires the separator after the base, so "/a/bc" does not count as inside "/a/b"; the base
	 * itself counts.
	 */
	private static boolean isInsideDirectory(String basePath, File file) throws IOException {
		String target = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.equals(basePath) || target.startsWith(prefix);
	}

	/**
	 * 删除文件
	 * @param fullPath
	 * @return 成功则返回true, 否则返回false
	 */
	public static boolean removeFile(String fullPath){
		boolean bResult = false;
		File file = new File(fullPath);
		if (file.exists()){
			// File.delete removes a directory only when it is empty.
			if(file.delete()){
				Logger.debug("FileUtil", "文件删除成功");
				bResult = true;
			}
			else {
				Logger.debug("FileUtil", "文件删除失败");
			}
		}
		else{
			Logger.debug("FileUtil", "");
		}
		return bResult;
	}
	
	/**
	 * 复制文件
	 * @param inFCName
	 * @param outFCName
	 * @throws IOException
	 */
	public static void copyFile(String inFCName, String outFCName) throws IOException {
		File file = new File(inFCName);
		// A missing source returns silently and leaves the destination untouched.
		if (file.exists()) {
			InputStream fosfrom = new FileInputStream(inFCName);
			FileOutputStream fosto = new FileOutputStream(outFCName);
			byte bt[] = new byte[1444];
			int c;
			int x = 0;
			while ((c = fosfrom.read(bt)) != -1) {
				x += c;
				// Prints the running byte total after each chunk.
				System.out.println(x);
				fosto.write(bt, 0, c);
			}

			fosfrom.close();
			fosto.close();
		} else {
			return;
		}
	}	
	
	/**
	 * 递归删除目录文件文件
	 * @param dir
	 * @return
	 */
	public static boolean deleteRecursively(String dir){
		// Depth first: the children are deleted before their directory. Returns false for a
		// missing path or a directory that could not be deleted, and otherwise whether every child
		// was deleted.
		File f = new File(dir);
		boolean ret = false;
		boolean allDeleted = true;
		if (f.isDirectory()) {
			File[] list = f.listFiles();
			if (list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					if (!deleteRecursively(list[i].getAbsolutePath())){
						allDeleted = false;
					}
				}
			}
			if (!f.delete()) {
				return false;
			}
			ret = allDeleted;
		} else if (f.isFile()) {
			ret = f.delete();
		}
		return ret;
	}
	
	/**
	 * 递归删除目录下名为menu.xml等指定名称的文件，其他文件保留
	 * @param dir
	 * @return
	 */
	public static boolean deleteExceptMenuXml(String dir){
		// Deletes only files with the listed names (ignoring case) and keeps all other files and
		// every directory. A kept file returns false, so any kept file makes its parent
		// directories return false.
		File f = new File(dir);
		boolean ret = false;
		boolean allDeleted = true;
		if (f.isDirectory()) {
			File[] list = f.listFiles();
			if (list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					if (!deleteExceptMenuXml(list[i].getAbsolutePath())){
						allDeleted = false;
					}
				}
			}
			ret = allDeleted;
		} else if (f.isFile()) {
			if(f.getName().equalsIgnoreCase("menu.xml") || f.getName().equalsIgnoreCase("")){
				ret = f.delete();
			}
		}
		return ret;
	}


	/**
	 * 解压文件
	 * @param zipFile
	 * @param extraDirPath
	 */
	public static boolean unzipFileSafely(String zipFile, String extraDirPath){
		// Returns true without doing anything when the zip file is missing, and false after any
		// exception from unzipFile.
		boolean bResult=true;
		try {
			File file = new File(zipFile);
			if (file.exists()) {
				unzipFile(zipFile, extraDirPath);
			}
		} catch (Exception e) {
			e.printStackTrace();  
			bResult = false;
		}
		
		return bResult;
	}

	/**
	 * 删除文件
	 * @param fullPath
	 * @return 成功则返回true, 否则返回false
	 */
	public static boolean deleteFile(String fullPath){
		boolean bResult = false;
		File file = new File(fullPath);
		if (file.exists()){
			if(file.delete()){
				Logger.debug("FileUtil", "文件删除成功");
				bResult = true;
			}
			else {
				Logger.debug("FileUtil", "文件删除失败");
			}
		}
		else{
			Logger.debug("FileUtil", "");
		}
		return bResult;
	}
	
	/**
	 * 将版本号int数值转换为String类型
	 * @param verCode
	 * @return
	 */
	public static String formatVersionCode(String verCode) {
		int versionCode = Integer.parseInt(verCode); 
		// Splits a decimal code into three parts, e.g. 1002003 gives 1, 2 and 3.
		int versionH = versionCode / 1000000; 
		int versionM = (versionCode % 1000000) / 1000; 
		int versionL = versionCode % 1000; 
		String versionName = String.format("", versionH, versionM, versionL); 
		return versionName;
	}	
	
	/**
	 * Empties the tree through clearDirectory and then deletes the folder itself; exceptions are
	 * printed, not thrown.
	 */
	public static void deleteDirectoryTree(String sPath) { 
		try {
			FileUtils.clearDirectory(sPath);		
			String filePath = sPath.toString(); 
			java.io.File myFilePath = new java.io.File(filePath); 
			myFilePath.delete(); 	
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	// 删除指定文件夹下所有文件   
    public static boolean clearDirectory(String pathname) {   
        // Returns true only when at least one subdirectory was met; a missing path or a
        // non-directory gives false, and file deletions are not checked.
        boolean flag = false;   
        File dir = new File(pathname);   
        if (!dir.exists()) { // 判断目录是否存在   
            return flag;   
        }   
        if (!dir.isDirectory()) { // 判断是否是目录   
            return flag;   
        }   
        String[] tempList = dir.list(); // 遍历文件夹下所有文件   
        File temp = null;   
        for (int i = 0; i < tempList.length; i++) {   
            // 一个一个的判断,是否是File.separator结尾   
            if (pathname.endsWith(File.separator))   
                temp = new File(pathname + tempList[i]);   
            else   
                temp = new File(pathname + File.separator + tempList[i]);   
            if (temp.isFile()) {   
                temp.delete(); // 删除文件   
            }   
            if (temp.isDirectory()) {   
                // Each subfolder is cleared here and again inside deleteDirectoryTree, which then
                // deletes it.
                clearDirectory(pathname + "/" +tempList[i]);// 清空子文件夹   
                deleteDirectoryTree(pathname + "/" +tempList[i]);
                flag = true;   
            }
        }   
        
        return flag;   
    }

	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(String fileName){
		boolean ret = false;
		try {
			File f = new File(fileName);
			// Exceptions, such as a null name rejected by the File constructor, are reported as
			// false.
			ret = f.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The whole file as text in the platform default charset.
	 */
	public static String readFileToString(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// The array is sized from file.length(); the loop stops when it is full or the stream
			// ends, and only the bytes actually read are decoded.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new String(data, 0, off);
		} finally {
			in.close();
		}
	}

	/**
	 * 将xml文件解密到同目录下的临时文件
	 * @param xmlfile
	 * @return
	 */
	public static String backupXmlToTemp(String xmlfile){
		String strtmpfile = "";
		if(xmlfile!=null && !"".equals(xmlfile)){
			String parentpath = xmlfile.substring(0, xmlfile.lastIndexOf("/") + 1);
			strtmpfile = parentpath + "temp.xml";
			int i = 0;
			// Picks the first free name in the same folder: temp.xml, then temp0.xml, temp1.xml
			// and so on. E.g. with temp.xml and temp0.xml present, temp1.xml is used.
			while(fileExists(strtmpfile)){
				strtmpfile =  String.format(parentpath + "temp%d.xml", i);
				i++;
			}
			try{
				DesCipher.decryptFile(xmlfile, strtmpfile);
			}catch(Exception e){
				e.printStackTrace();
				deleteFile(strtmpfile);
				// After a failure the original path is returned, so callers read the undecrypted
				// file.
				strtmpfile = xmlfile;
			}

		}

		return strtmpfile;
	}
	public static String getTimestampedName(String callback) {
		// The current time, formatted with the pattern given here, is prefixed to callback.
		String result = new SimpleDateFormat("").format(new Date())+callback;
		return result;
	}

}
