// Stand-in for the Gensee SDK's document callback.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocClosed(int docId);
    void onDocGotoAnimation(int docId, int dir, int eff);
    void onDocGotoPage(int docId, int pageId, int count);
    void onDocJoinConfirm(boolean authed);
    void onDocOpened(PduDoc doc);
    void onDocPageReady(int docId, PduPage page, byte[] attachData);
    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);
    void onDocRemoveAnno(int docId, int pageId, long annoId);
    void onDocSavedOnServer(int srcDocId, boolean ondemand, boolean duplicated);
    void onDocPageSize(int width, int height);
    void onDocUploadStatus(int docId, int allUploadPercent);
}
