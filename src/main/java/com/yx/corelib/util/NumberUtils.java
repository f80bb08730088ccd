/*
 * Converts strings that contain a 0x prefix into decimal int or long strings, and passes other
 * strings and null through unchanged.
 */
package com.yx.corelib.util;

public class NumberUtils {

    /**
     * 将格式为0xXXX，0XXXX的数字字符串转换为十进制的整型字符串
     * @param hex，0xXXX或0XXXX格式的字符串
     * @return 转换成功，返回转换后的整型字符串；不含0X时返回原字符串；参数为null时返回null
     */
    public static String hexToDecimalString(String hex) {
        String intStr = hex;
        if (hex == null){
            return intStr;
        }

        String upper = hex.toUpperCase();
        if (upper.contains("0X")){
            // Everything after the last X is read as base 16, so "0x1F" becomes "31"; a non-hex
            // tail or a value above 7FFFFFFF throws NumberFormatException.
            intStr = String.valueOf(Integer.parseInt(upper.substring(upper.lastIndexOf("X") + 1, upper.length()), 16));
        }
        return intStr;
    }

    /**
     * 将格式为0xXXX，0XXXX的数字字符串转换为十进制的长整型字符串
     * @param hex，0xXXX或0XXXX格式的字符串
     * @return 转换成功，返回转换后的长整型字符串；不含0X时返回原字符串；参数为null时返回null
     */
    public static String hexToLongString(String hex){
        String intStr = hex;
        if (hex == null){
            return intStr;
        }
        String upper = hex.toUpperCase();
        if (upper.contains("0X")){
            // Same rule as hexToDecimalString, but over the 64-bit long range.
            intStr = String.valueOf(Long.parseLong(upper.substring(upper.lastIndexOf("X") + 1, upper.length()), 16));
        }
        return intStr;
    }
}
