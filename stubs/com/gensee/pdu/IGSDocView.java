// Stand-in for the Gensee SDK's document view interface.
package com.gensee.pdu;

public interface IGSDocView {
    void showAdaptViewWidthAlignTop();
    void showAdaptViewHeightAlignLeft();

    void showFillView();

    void showAdaptView();
}
