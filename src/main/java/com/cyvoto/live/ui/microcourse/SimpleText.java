/*
 * Holds one publicly writable string, set from the constructor argument.
 */
package com.cyvoto.live.ui.microcourse;

public class SimpleText {
    public String text;

    public SimpleText(String content) {
        this.text = content;
    }

}
