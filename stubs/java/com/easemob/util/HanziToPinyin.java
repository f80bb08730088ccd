/*
 * Stand-in for easemob's chat SDK (a chat service that can't be had): its Chinese-to-pinyin
 * helper, done as Android's contacts provider does it, by ICU's Han-Latin transliteration
 * (android.icu, API 29 and up).
 */
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
	private static HanziToPinyin instance;
	private final Transliterator pinyin = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");

	public static class Token {
		/** A character's pinyin in capitals; an ASCII character, or one with no pinyin, as it is. */
		public String target;
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	/** One token for each character of the input that is not white space. */
	public synchronized ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i += Character.charCount(input.codePointAt(i))) {
			int c = input.codePointAt(i);
			if (Character.isWhitespace(c)) {
				continue;
			}
			Token token = new Token();
			token.target = new String(Character.toChars(c));
			if (c >= 128) {
				String target = pinyin.transliterate(token.target);
				if (!target.isEmpty()) {
					token.target = target;
				}
			}
			tokens.add(token);
		}
		return tokens;
	}
}
