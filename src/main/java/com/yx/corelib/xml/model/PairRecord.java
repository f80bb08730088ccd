/*
 * Plain pair of two strings stored without trimming. The fields are package-private, so code in
 * the same package can set them directly.
 */
package com.yx.corelib.xml.model;

/**
 * 配对记录类
 * 用于存储一对相关字符串值
 */
public class PairRecord {

    String first;   // 第一个字符串
    String second;  // 第二个字符串

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
