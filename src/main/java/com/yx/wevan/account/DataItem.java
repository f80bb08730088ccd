/*
 * Plain holder for one item's title, summary, url and content strings, each read and written
 * through a getter and setter pair; all four start null.
 */
package com.yx.wevan.account;

public class DataItem {
    private String title;
    private String summary;
    private String url;
    private String content;
    /**
     * Transient, so Java and Gson serialization leave out this back reference and write only the
     * four strings.
     */
    final transient ShowDataStreamDataDlg dlg;

    public DataItem(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
