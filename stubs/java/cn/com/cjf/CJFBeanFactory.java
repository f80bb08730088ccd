/*
 * Stand-in for the cjf simplified/traditional Chinese library (a vendor jar that can't be had):
 * hands out the converter.
 */
package cn.com.cjf;

public class CJFBeanFactory {
    private static final ChineseJF CHINESE_JF = new ChineseJF();

    public static ChineseJF getChineseJF() {
        return CHINESE_JF;
    }
}
