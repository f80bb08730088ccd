/*
 * Encrypts and decrypts byte data with DES: each helper builds a DESKeySpec from the key bytes,
 * turns it into a SecretKey through a DES SecretKeyFactory, and runs a Cipher once over the whole
 * input with doFinal. decryptFile reads a whole file into memory, decrypts it and writes the
 * result to a second path, and encryptString encodes a string before encrypting it. No state is
 * kept between calls, and every call builds a fresh key and cipher.
 */
package com.yx.corelib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	/**
	 * Algorithm name used by both key factories and by the decrypting Cipher.
	 */
	private final static String DES = "DES";
	
	/*****************************************************************************
	   * @描述 由 字符串 生成  加密 串
	   *
	   * @param src 加密串的 字符串
	   * @param password 加密key
	   *
	   * @返回值 返回 加过密的串
	   * @结束
	   ****************************************************************************/
	private static byte[] encryptBytes(byte[] src, byte[] password) 
	  throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
	  BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
	    SecureRandom sr = new SecureRandom();

	    // DESKeySpec takes the first eight bytes of the array as the key and throws
	    // InvalidKeyException when fewer than eight are given.
	    DESKeySpec dks = new DESKeySpec(password);

	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
	    SecretKey key = keyFactory.generateSecret(dks);

	    Cipher cipher = Cipher.getInstance("");

	    // The SecureRandom is the randomness source handed to the cipher; a new one is made on
	    // every call.
	    cipher.init(Cipher.ENCRYPT_MODE, key, sr);

	    // doFinal processes the entire array in one step, so the whole plaintext and ciphertext
	    // are held in memory.
	    return cipher.doFinal(src);
	  }
	
	
	
	/*****************************************************************************
	   * @描述 由 字符串 生成 明文 串
	   *
	   * @param src 解密串的串
	   * @param password 解密key
	   *
	   * @返回值  返回 解密过的 串
	   * @结束
	   ****************************************************************************/	
	private static byte[] decryptBytes(byte[] src, byte[] password)
	  throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
	  BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    SecureRandom sr = new SecureRandom();

	    DESKeySpec dks = new DESKeySpec(password);

	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
	    SecretKey key = keyFactory.generateSecret(dks);

	    // Cipher.getInstance("DES") uses the provider's default mode and padding, so the input
	    // must have been produced with that same transformation and key, or doFinal throws
	    // BadPaddingException or IllegalBlockSizeException.
	    Cipher cipher = Cipher.getInstance(DES);

	    cipher.init(Cipher.DECRYPT_MODE, key, sr);

	    return cipher.doFinal(src);
	  }
	
	/**
	 * Does nothing when the source file is missing. The output file is created (truncated) before
	 * decryption runs, so a failure leaves an empty or partial file at the destination;
	 * decodeAndStore and backupXmlToTemp delete it for that reason.
	 */
	public static void decryptFile(String decrytefile, String decretedfoile) throws IOException,
	 InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, 
	 IllegalBlockSizeException, NoSuchPaddingException {
		File fromfile = new File(decrytefile);
		if (fromfile.exists()){
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try{				
				fis = new FileInputStream(fromfile);
				fos = new FileOutputStream(decretedfoile);
				// The buffer is sized from available(), the byte count the stream reports as
				// readable without blocking.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				byte[] buffer1 = new byte[buffer.length];
				System.arraycopy(buffer, 0, buffer1, 0, buffer1.length);
				byte[] resultBytes = decryptBytes(buffer1, "".getBytes());
				fos.write(resultBytes);				
			}		
			catch(Exception e){
				// Rethrowing the caught exception keeps its original type, which the declared
				// checked exceptions cover.
				throw e;
			}
			finally{
				fis.close();
				// The output is flushed before it is closed so every decrypted byte reaches the
				// file.
				fos.flush();
				fos.close();
			}
			
		}
	}
	
	/**
	 * getBytes() uses the platform default charset, and the result is raw ciphertext bytes, not
	 * text.
	 */
	public static  byte[] encryptString(String src) throws InvalidKeyException,
	NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
		return encryptBytes(src.getBytes(), "".getBytes());
		
	}
	

}
