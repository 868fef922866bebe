/*
 * Contract for selectable list items exposing a selected flag and display name.
 */
package com.cyvoto.live.model.other;

public interface SelectItemInterface {
    boolean isSelect();

    String getName();

}
