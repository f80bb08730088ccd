/*
 * Stand-in for the maker's immobiliser authorization cipher, which can't be had and is not
 * invented here: an invented one would let anyone make codes that pass. Like a licence server's
 * stand-in it refuses: every authorization code decodes to nothing, so AuthorizeActivity's own
 * checks turn it down. The apply code is passed on as it is.
 */
package com.yx.corelib.util;

public class AuthCodeCipher {

	public AuthCodeCipher() {
	}

	public AuthCodeCipher(int key) {
	}

	public String encodeVin(String vin) {
		return vin;
	}

	public String encodeKey(String key) {
		return key;
	}

	public String decodeKey(String key) {
		return key;
	}

	public String encode(String text) {
		return text;
	}

	/** Refuses: no code decodes. */
	public String decode(String code) {
		return "";
	}

	public int decodeDigit(char digit) {
		return Character.digit(digit, 10);
	}
}
