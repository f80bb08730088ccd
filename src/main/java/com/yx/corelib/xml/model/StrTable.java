/*
 * Serializable pair of Chinese and English strings. Both setters turn each literal backslash-n
 * pair into the platform line separator before storing.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

public class StrTable implements Serializable {
    private static final long serialVersionUID = -2157319161500790454L;
    private String strChinese;
    private String strEnglish;

    // Replaces each literal "\n" escape with the platform line separator.
    private String convertNewlines(String str) {
        // Input with no backslash-n pair is returned unchanged. A null argument throws
        // NullPointerException here.
        int offset = str.indexOf("\\n");
        if (offset >= 0) {
            StringBuffer buffer = new StringBuffer();
            int lastOffset = 0;
            while (offset >= 0) {
                buffer.append(str.substring(lastOffset, offset));
                buffer.append(System.getProperty("line.separator"));
                // Skips both characters of the pair. For the text a, b, backslash, n, c, the pair
                // is at 2, so "ab" and a separator are appended, copying resumes at 4, and the
                // tail "c" is appended.
                lastOffset = offset + 2;
                offset = str.indexOf("\\n", offset + 1);
            }
            buffer.append(str.substring(lastOffset, str.length()));
            str = buffer.toString();
        }
        return str;
    }

    public String getChinese() {
        return this.strChinese;
    }

    public void setChinese(String strChinese2) {
        this.strChinese = convertNewlines(strChinese2);
    }

    public String getEnglish() {
        return this.strEnglish;
    }

    public void setEnglish(String strEnglish2) {
        this.strEnglish = convertNewlines(strEnglish2);
    }
}
