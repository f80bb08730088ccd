/*
 * Verifies the app's signing certificate: the first signature the package manager reports is
 * hashed with MD5 into lowercase hex and compared, ignoring case, with a string resource. The
 * hashing is static, while the check needs the Context given to the constructor.
 */
package com.yx.uilib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.yx.uilib.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckWordUtils {
	private Context context;

	public CheckWordUtils(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns an empty string if MD5 is unavailable, which then fails any comparison.
	 */
	public static String encryptionTry(byte[] contentBytes) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(contentBytes);
			byte[] bytes = md.digest();
			
			for (int i = 0; i < bytes.length; i++) {
				// Pads single-digit hex values, so a byte of 0x0A becomes "0a" and each digest
				// byte yields exactly two characters.
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
	public boolean getCheckResult(){
		boolean bl = false;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed; if the package lookup fails, the method returns
			// false.
			String strPK = encryptionTry(pInfo.signatures[0].toByteArray());
			if(strPK.equalsIgnoreCase(context.getResources().getString(R.string.aa_key))){
				bl = true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return bl;
	}
}
