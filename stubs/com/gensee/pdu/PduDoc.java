// Stand-in for the Gensee SDK's live document: a name and its pages.
package com.gensee.pdu;

import java.io.Serializable;
import java.util.List;

public class PduDoc implements Serializable {
    private final int docId;
    private final String docName;
    private final List<PduPage> pages;
    private int currentPageIndex;

    public PduDoc(int docId, String docName, List<PduPage> pages) {
        this.docId = docId;
        this.docName = docName;
        this.pages = pages;
    }

    public int getDocId() { return docId; }
    public String getDocName() { return docName; }
    public List<PduPage> getPages() { return pages; }
    public int getPageCount() { return pages.size(); }
    public int getCurrentPageIndex() { return currentPageIndex; }
    public void setCurrentPageIndex(int index) { currentPageIndex = index; }
}
