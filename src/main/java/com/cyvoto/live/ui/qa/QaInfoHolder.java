/*
 * Wraps one QaInfo in a public, mutable field.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.live.model.qa.QaInfo;

public class QaInfoHolder {

    public QaInfo qaInfo;

    public QaInfoHolder(QaInfo qaInfo) {
        this.qaInfo = qaInfo;
    }
}
