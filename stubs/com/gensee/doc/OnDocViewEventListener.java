// Stand-in for the Gensee SDK's document view listener.
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onEndHDirection(IGSDocView docView, int hEnd, int vEnd);
    boolean onSingleClicked(IGSDocView docView);
    boolean onDoubleClicked(IGSDocView docView);
}
