/*
 * Stand-in for the cjf simplified/traditional Chinese converter (a vendor jar that can't be had).
 * It converts with the platform's ICU transliterator.
 */
package cn.com.cjf;

import android.icu.text.Transliterator;

public class ChineseJF {
    /**
     * 简体转繁体
     */
    public String chineseJan2Fan(String text) {
        return text == null ? null : Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
