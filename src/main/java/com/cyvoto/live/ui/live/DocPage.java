/*
 * Holds a document handle and a page index, both set once at construction.
 */
package com.cyvoto.live.ui.live;

import com.gensee.pdu.PduDoc;

public class DocPage {

    //初始化需要设置2个参数
    public PduDoc doc;
    public int page;
    public DocPage(PduDoc doc, int pgaeIndex){
        this.page = pgaeIndex;
        this.doc = doc;
    }
}
