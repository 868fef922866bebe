/*
 * Callback that receives the integer index of a clicked item.
 */
package com.cyvoto.live.widget.span;

public interface IndexClickListener {
    void onIndexClick(int index);
}
