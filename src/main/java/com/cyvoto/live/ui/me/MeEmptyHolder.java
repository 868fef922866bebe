/*
 * Declares a class that holds no state and has no members.
 */
package com.cyvoto.live.ui.me;

public class MeEmptyHolder {
}
