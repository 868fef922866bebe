/*
 * Plain mutable record for one chapter entry: a page timestamp and title, plus the name, page
 * number, id and type of the document that page belongs to. Each getter and setter only reads or
 * writes its own field, with no checks. toString prints all six fields for logging.
 */
package com.cyvoto.live.ui.vod;

public class ChapterInfo {

    private int pageTimeStamp;

    private String pageTitle;

    private String docName;

    private int docPageNum;    //当前页码

    private int docId;      // 文档id

    private int docType;

    public int getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(int pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocPageNum() {
        return docPageNum;
    }

    public void setDocPageNum(int docPageNum) {
        this.docPageNum = docPageNum;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    @Override
    public String toString() {
        // String concatenation prints a null pageTitle or docName as the text "null", and the ints
        // keep their default 0 until a setter runs.
        return "ChapterInfo [pageTimeStamp=" + pageTimeStamp + ", pageTitle=" + pageTitle + ", docName="
                + docName + ", docPageNum=" + docPageNum + ", docId=" + docId + ", docType=" + docType + "]";
    }


}
