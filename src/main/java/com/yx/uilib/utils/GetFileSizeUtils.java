/*
 * Formats a size in bytes as text with one decimal place in B, KB, MB or GB, dividing by 1024 at
 * each step.
 */
package com.yx.uilib.utils;

import java.text.DecimalFormat;

public class GetFileSizeUtils {

	
	
	
	public static String getPrintSize(float size) {		
		
		DecimalFormat  decimalFormat=new DecimalFormat("##0.0");
		String filesize = null;
		// Example: 1536 is at least 1024, so it becomes 1.5 and prints "1.5KB". Anything beyond
		// 1024 GB stays in GB.
		if (size < 1024) {
			filesize =decimalFormat.format(size)+ "B";
		}else { 
			size = size / 1024;
	     if (size < 1024) { 
	    	 filesize =decimalFormat.format(size)+ "KB";
	     } else {
	    	 size = size / 1024; 
	     if (size < 1024) {
	    	 filesize =decimalFormat.format(size)+ "MB";
		     } else {
			      size = size / 1024; 
			      filesize = decimalFormat.format(size)+ "GB";
	          } 
	       } 
	    }
		
		
		
		return filesize;
	}
	

}
