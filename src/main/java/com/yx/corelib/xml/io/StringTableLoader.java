/*
 * Loads tab-separated tables of key, Chinese and English text, and translates keys according to
 * one static locale string shared by every caller. translate looks up a trimmed key in the given
 * table, then falls back to ModelRegistry's text tables. It then returns the Chinese text, the
 * English text, or the Chinese text passed through CJFBeanFactory's converter for traditional
 * Chinese.
 */
package com.yx.corelib.xml.io;

import cn.com.cjf.CJFBeanFactory;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.StrTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 国际化用到的表
 */
public class StringTableLoader {
    /**
     * Holds a Locale string such as zh_CN and is compared against Locale.toString() values. The
     * default is simplified Chinese.
     */
    private static String locale = Locale.SIMPLIFIED_CHINESE.toString();

    public static String getLocale() {
        return locale;
    }

    /**
     * A null key gives an empty string, and an unknown key comes back trimmed, so " K1 " returns
     * "K1". A locale other than the three handled gives null. table must not be null.
     */
    public static String translate(Map<String, StrTable> table, String key) {
        if (key == null) {
            return "";
        }

        key = key.trim();
        StrTable st = table.get(key);
        if (st == null) {
            if (ModelRegistry.getTextTables() != null && ModelRegistry.getTextTables().size() > 0) {
                st = ModelRegistry.getTextTables().get(key);
                if (st == null) {
                    return key;
                }
            } else {
                return key;
            }
        }

        if (Locale.SIMPLIFIED_CHINESE.toString().equals(locale)) {
            return st.getChinese();
        } else if (Locale.ENGLISH.toString().equals(locale)) {
            return st.getEnglish();
        } else if (Locale.TRADITIONAL_CHINESE.toString().equals(locale)) {
            return toTraditional(st.getChinese());
        } else {
            return null;
        }
    }

    /**
     * Each line is decoded as GBK and split into key, Chinese and English on tabs, and each part
     * is trimmed. For example, "K1\tA\tB" maps K1 to Chinese A and English B. Lines with fewer
     * than three fields are skipped, and a repeated key keeps its last line.
     */
    public static Map<String, StrTable> loadStringTable(String path) {
        Map<String, StrTable> result = new HashMap<String, StrTable>();
        try {
            String tmpFilePath = FileUtils.backupXmlToTemp(path);
            File tmpFile = new File(tmpFilePath);

            if (tmpFile.isFile() && tmpFile.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(tmpFile), "GBK");// 考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    StrTable value = new StrTable();
                    String[] tmp = lineTxt.split("\t");
                    if (tmp.length >= 3) {
                        value.setChinese(tmp[1].trim());
                        value.setEnglish(tmp[2].trim());
                        result.put(tmp[0].trim(), value);
                    }
                }
                read.close();
            } else {
                System.out.println("\u627e\u4e0d\u5230\u6307\u5b9a\u7684\u6587\u4ef6");
            }
            // This runs after reading, and also when the file was not found. Any exception is
            // printed and the map read so far is returned.
            FileUtils.deleteIfDifferent(tmpFilePath, path);
        } catch (Exception e) {
            System.out.println("\u8bfb\u53d6\u6587\u4ef6\u5185\u5bb9\u51fa\u9519");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The new value affects all later translate calls. It should match a Locale.toString() value
     * such as en.
     */
    public static void setLocale(String locale) {
        StringTableLoader.locale = locale;
    }

    private static String toTraditional(String target) {
        return CJFBeanFactory.getChineseJF().chineseJan2Fan(target);
    }
}
