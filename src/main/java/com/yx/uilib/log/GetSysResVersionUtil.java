/*
 * Reads a version string from the first line of a text file and falls back to a fixed default when
 * no line can be read.
 */
package com.yx.uilib.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class GetSysResVersionUtil {

	
	/**
	 * 从版本文件的第一行读取版本号
	 */
	public static String getVersion(String filenameVersion)
	{
		// The default is returned when the file does not exist, has no first line, or reading
		// fails. I/O errors are printed and never thrown to the caller.
		String strVersion = "000000000";
		File fileVersion = new File(filenameVersion);
		
		if(fileVersion.exists())
		{
			BufferedReader reader = null;
			
			try {
				
				reader = new BufferedReader(new FileReader(fileVersion));
				String strTemp = reader.readLine();
				if(strTemp != null)
				{
					strVersion = strTemp;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally
			{
				if(reader != null)
				{
					try {
						
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return strVersion;
	}
}
