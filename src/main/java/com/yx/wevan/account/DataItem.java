package com.yx.wevan.account;

/**
 * Plain holder for title, summary, url and content. The fields start null, and dlg is set only by
 * the constructor.
 */
public class DataItem {
    private String title;
    private String summary;
    private String url;
    private String content;
    final transient ShowDataStreamDataDlg dlg;

    public DataItem(ShowDataStreamDataDlg dlg2) {
        this.dlg = dlg2;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content2) {
        this.content = content2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary2) {
        this.summary = summary2;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url2) {
        this.url = url2;
    }
}
