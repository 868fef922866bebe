// Stand-in for the Gensee SDK's document annotation (handed to a callback the app leaves empty).
package com.gensee.pdu;

public abstract class AbsAnno {
}
