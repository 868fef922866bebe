// Stand-in for the Gensee SDK's live document page.
package com.gensee.pdu;

import java.io.Serializable;

public class PduPage implements Serializable {
    private final int docId;
    private final int pageId;
    private final String title;

    public PduPage(int docId, int pageId, String title) {
        this.docId = docId;
        this.pageId = pageId;
        this.title = title;
    }

    public int getDocId() { return docId; }
    public int getPageId() { return pageId; }
    public String getTitle() { return title; }
}
