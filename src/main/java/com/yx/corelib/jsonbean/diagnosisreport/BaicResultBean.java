/*
 * Carries a creation time and a remark as strings plus an int res, each with a plain setter and
 * getter.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

public class BaicResultBean {
    private String createtime;

    public void setCreatetime(String str) {
        createtime = str;
    }

    public String getCreatetime() {
        return createtime;
    }

    private String remark;

    public void setRemark(String str) {
        remark = str;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * A primitive int, so getRes returns 0 when setRes was never called, which cannot be told
     * apart from an explicit 0.
     */
    private int res;

    public void setRes(int str) {
        res = str;
    }

    public int getRes() {
        return res;
    }
}
