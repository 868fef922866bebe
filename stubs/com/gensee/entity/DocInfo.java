// Stand-in for the Gensee SDK's recorded document.
package com.gensee.entity;

import java.util.List;

public class DocInfo {
    private final int docId;
    private final String docName;
    private final int type;
    private final List<PageInfo> pages;

    public DocInfo(int docId, String docName, int type, List<PageInfo> pages) {
        this.docId = docId;
        this.docName = docName;
        this.type = type;
        this.pages = pages;
    }

    public int getDocId() { return docId; }
    public String getDocName() { return docName; }
    public int getType() { return type; }
    public List<PageInfo> getPages() { return pages; }
    public int getPageNum() { return pages == null ? 0 : pages.size(); }
}
